/*
 * Draws lines, gradient quads, filled discs and text at world coordinates during a world render
 * pass. Each method interpolates the render view entity's previous and current position by
 * partialTicks and translates by it. Callers can therefore pass absolute world positions. Each
 * method then sets GL state, fills the shared Tessellator buffer, draws, and undoes its changes
 * inside one matrix push and pop. The view entity is dereferenced without a check, so one must
 * exist when these run.
 */
package eu.fendano.stopky.client.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;

import org.lwjgl.opengl.GL11;

public class RenderUtils {

    /**
     * Sends one two-vertex GL_LINES batch in the position-and-colour format, with thickness as the
     * line width. The colour is set both as the current colour and on each vertex.
     */
    public static void drawLine(double partialTicks, Vec3d start, Vec3d end, float red, float green, float blue, float alpha,
                                float thickness) {
        Minecraft mc = Minecraft.func_71410_x();
        Entity playerEntity = mc.func_175606_aa();

        // Interpolation example: previous x 10, current x 11 and partialTicks 0.25 give 10.25.
        // This matches where the camera is drawn within the tick.
        double renderPosX = playerEntity.field_70142_S + (playerEntity.field_70165_t - playerEntity.field_70142_S) * partialTicks;
        double renderPosY = playerEntity.field_70137_T + (playerEntity.field_70163_u - playerEntity.field_70137_T) * partialTicks;
        double renderPosZ = playerEntity.field_70136_U + (playerEntity.field_70161_v - playerEntity.field_70136_U) * partialTicks;

        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_187441_d(thickness);
        GlStateManager.func_179131_c(red, green, blue, alpha);
        GlStateManager.func_179137_b(-renderPosX, -renderPosY, -renderPosZ);

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(GL11.GL_LINES, DefaultVertexFormats.field_181706_f);
        buffer.func_181662_b(start.field_72450_a, start.field_72448_b, start.field_72449_c).func_181666_a(red, green, blue, alpha).func_181675_d();
        buffer.func_181662_b(end.field_72450_a, end.field_72448_b, end.field_72449_c).func_181666_a(red, green, blue, alpha).func_181675_d();

        tessellator.func_78381_a();

        GlStateManager.func_179126_j();
        GlStateManager.func_179098_w();
        GlStateManager.func_179121_F();
    }

    /**
     * Draws a quad between columns (xA, zA) and (xB, zB), from height yA in the bottom colour to
     * yB in the top colour. Smooth shading blends the colours. Depth writes are off while drawing
     * and turned back on afterwards.
     */
    public static void drawGradientRect(float partialTicks,
                                        double xA, double yA, double zA,
                                        double xB, double yB, double zB,
                                        float redTop, float greenTop, float blueTop, float alphaTop,
                                        float redBottom, float greenBottom, float blueBottom, float alphaBottom) {
        Minecraft mc = Minecraft.func_71410_x();
        Entity playerEntity = mc.func_175606_aa();
        double renderPosX = playerEntity.field_70142_S + (playerEntity.field_70165_t - playerEntity.field_70142_S) * partialTicks;
        double renderPosY = playerEntity.field_70137_T + (playerEntity.field_70163_u - playerEntity.field_70137_T) * partialTicks;
        double renderPosZ = playerEntity.field_70136_U + (playerEntity.field_70161_v - playerEntity.field_70136_U) * partialTicks;

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(-renderPosX, -renderPosY, -renderPosZ);
        GlStateManager.func_179103_j(GL11.GL_SMOOTH);
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);

        // Front side of the quad
        buffer.func_181662_b(xA, yA, zA).func_181666_a(redBottom, greenBottom, blueBottom, alphaBottom).func_181675_d();
        // The vertex order is A-bottom, B-bottom, B-top, A-top, walking the quad's edge.
        buffer.func_181662_b(xB, yA, zB).func_181666_a(redBottom, greenBottom, blueBottom, alphaBottom).func_181675_d();
        buffer.func_181662_b(xB, yB, zB).func_181666_a(redTop, greenTop, blueTop, alphaTop).func_181675_d();
        buffer.func_181662_b(xA, yB, zA).func_181666_a(redTop, greenTop, blueTop, alphaTop).func_181675_d();

        // Inverse order to create visibility from the inside
        buffer.func_181662_b(xB, yA, zB).func_181666_a(redBottom, greenBottom, blueBottom, alphaBottom).func_181675_d();
        // Swapping each pair of corners reverses the winding, so one of the two quads faces the
        // viewer from either side when back faces are culled.
        buffer.func_181662_b(xA, yA, zA).func_181666_a(redBottom, greenBottom, blueBottom, alphaBottom).func_181675_d();
        buffer.func_181662_b(xA, yB, zA).func_181666_a(redTop, greenTop, blueTop, alphaTop).func_181675_d();
        buffer.func_181662_b(xB, yB, zB).func_181666_a(redTop, greenTop, blueTop, alphaTop).func_181675_d();

        tessellator.func_78381_a();

        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179103_j(GL11.GL_FLAT);
        GlStateManager.func_179121_F();
    }

    /**
     * Draws a horizontal disc at height y as a triangle fan: one centre vertex in the inside
     * colour, then segments + 1 rim vertices in the outside colour. segments must be positive,
     * because with zero the only rim angle is 0 divided by 0.
     */
    public static void drawFilledCircle(float partialTicks, double x, double y, double z, float radius, int segments,
                                        float redInside, float greenInside, float blueInside, float alphaInside,
                                        float redOutside, float greenOutside, float blueOutside, float alphaOutside) {
        Minecraft mc = Minecraft.func_71410_x();
        Entity playerEntity = mc.func_175606_aa();

        double renderPosX = playerEntity.field_70142_S + (playerEntity.field_70165_t - playerEntity.field_70142_S) * partialTicks;
        double renderPosY = playerEntity.field_70137_T + (playerEntity.field_70163_u - playerEntity.field_70137_T) * partialTicks;
        double renderPosZ = playerEntity.field_70136_U + (playerEntity.field_70161_v - playerEntity.field_70136_U) * partialTicks;

        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179103_j(GL11.GL_SMOOTH);
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        // The camera offset is applied to the matrix. Vertices below therefore use world
        // coordinates directly.
        GlStateManager.func_179137_b(-renderPosX, -renderPosY, -renderPosZ);

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);

        // Center of the circle (inside color)
        buffer.func_181662_b(x, y, z).func_181666_a(redInside, greenInside, blueInside, alphaInside).func_181675_d();

        // Circle vertices (outside color)
        for (int i = segments; i >= 0; i--) {
            // The loop counts down, so angles run from 2π to 0. With 4 segments the rim angles are
            // 2π, 3π/2, π, π/2 and 0, and the first and last vertex coincide to close the fan.
            double angle = 2 * Math.PI * i / segments;
            double calcX = x + Math.cos(angle) * radius;
            double calcZ = z + Math.sin(angle) * radius;
            buffer.func_181662_b(calcX, y, calcZ).func_181666_a(redOutside, greenOutside, blueOutside, alphaOutside).func_181675_d();
        }

        tessellator.func_78381_a();

        GlStateManager.func_179084_k();
        GlStateManager.func_179098_w();
        GlStateManager.func_179103_j(GL11.GL_FLAT);
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179121_F();
    }

    /**
     * Draws a billboard label: it moves to the point relative to the camera and turns to face the
     * view. The text is centred horizontally on the point, with its top edge there.
     */
    public static void drawText(float partialTicks, String s, double x, double y, double z, int color) {
        Minecraft mc = Minecraft.func_71410_x();
        FontRenderer fontRenderer = mc.field_71466_p;
        Entity playerEntity = mc.func_175606_aa();

        // Subtracts the camera from the target, unlike the shape methods, so the later translate
        // goes straight to the label's position.
        double renderPosX = x - (playerEntity.field_70142_S + (playerEntity.field_70165_t - playerEntity.field_70142_S) * partialTicks);
        double renderPosY = y - (playerEntity.field_70137_T + (playerEntity.field_70163_u - playerEntity.field_70137_T) * partialTicks);
        double renderPosZ = z - (playerEntity.field_70136_U + (playerEntity.field_70161_v - playerEntity.field_70136_U) * partialTicks);

        GlStateManager.func_179094_E();
        GlStateManager.func_179147_l();
        GlStateManager.func_179137_b(renderPosX, renderPosY, renderPosZ);
        // Undoes the render manager's view yaw, then applies its pitch, so the text plane faces
        // the camera.
        GlStateManager.func_179114_b(-mc.func_175598_ae().field_78735_i, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(mc.func_175598_ae().field_78732_j, 1.0F, 0.0F, 0.0F);
        // Negative x and y flip the font's downward y axis and mirroring. The 0.25 makes each font
        // pixel a quarter block.
        GlStateManager.func_179152_a(-0.25F, -0.25F, 0.25F);
        int width = fontRenderer.func_78256_a(s) / 2;
        // Draw the text
        fontRenderer.func_175065_a(s, -width, 0.0F, color, false);

        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

    /**
     * Draws text centred on the point and rotated about the vertical axis toward the view entity.
     * It is then tipped 90 degrees about x. The facing uses the entity's current position, not the
     * interpolated one.
     */
    public static void drawFlatFacingText(float partialTicks, String text, double x, double y, double z) {
        Minecraft mc = Minecraft.func_71410_x();
        Entity playerEntity = mc.func_175606_aa();

        double renderPosX = x - (playerEntity.field_70142_S + (playerEntity.field_70165_t - playerEntity.field_70142_S) * partialTicks);
        double renderPosY = y - (playerEntity.field_70137_T + (playerEntity.field_70163_u - playerEntity.field_70137_T) * partialTicks);
        double renderPosZ = z - (playerEntity.field_70136_U + (playerEntity.field_70161_v - playerEntity.field_70136_U) * partialTicks);

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(renderPosX, renderPosY, renderPosZ);

        // Calculate the angle to face the player
        double dx = playerEntity.field_70165_t - x;
        double dz = playerEntity.field_70161_v - z;
        // With the entity due +z of the point (dx 0, dz 1), atan2 gives 90 degrees, so yaw is 0
        // and there is no turn about y.
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;

        // Rotate the text to face the player
        GlStateManager.func_179114_b(-yaw, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(90.0F, 1.0F, 0.0F, 0.0F);

        float scale = 0.5F;
        // At 0.5 each font pixel is half a block, twice the size used by drawText.
        GlStateManager.func_179152_a(scale, scale, scale);

        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);

        FontRenderer fontRenderer = mc.field_71466_p;
        int width = fontRenderer.func_78256_a(text);
        int height = fontRenderer.field_78288_b;

        // Draw the text
        fontRenderer.func_78276_b(text, (int)(-width / 2f), (int)(-height / 2f), 0xFFFFFF);
        GlStateManager.func_179084_k();
        GlStateManager.func_179121_F();
    }

}
