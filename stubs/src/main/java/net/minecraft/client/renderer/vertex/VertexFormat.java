// Stand-in for Minecraft's vertex format, written for this project.
package net.minecraft.client.renderer.vertex;

public class VertexFormat {
}
