// Stand-in for Minecraft's render manager, written for this project: only the view angles.
package net.minecraft.client.renderer.entity;

public class RenderManager {
    public float field_78735_i;
    public float field_78732_j;
}
