// Stand-in for Minecraft's OpenGL helper, written for this project: it draws nothing.
package net.minecraft.client.renderer;

public class OpenGlHelper {
    public static int field_77476_b;
    public static float lastBrightnessX;
    public static float lastBrightnessY;

    public static void func_77475_a(int target, float x, float y) {
    }
}
