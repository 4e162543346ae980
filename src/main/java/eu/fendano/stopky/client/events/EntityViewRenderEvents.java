/*
 * Holds a static Minecraft reference read once from func_71410_x when the class is initialized.
 */
package eu.fendano.stopky.client.events;

import net.minecraft.client.Minecraft;

public class EntityViewRenderEvents {
    static Minecraft mc = Minecraft.func_71410_x();
}
