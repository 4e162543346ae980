/*
 * Draws the loaded race track into the world after each frame's world rendering: the start and
 * every checkpoint as red rings with a text label, and the finish as a red plane between two
 * corners. Start and checkpoints go through renderCircle and then renderCone, the finish through
 * renderPlaneCheckpointLines, and all of them draw through RenderUtils with the frame's partial
 * ticks. StopkyConfig.OLD_RENDER_MODE switches between plain outline lines and translucent
 * gradient walls with a filled disc. renderOldCone is a deprecated variant that draws straight
 * into the tessellator and is not called from the event handler.
 */
package eu.fendano.stopky.client.render;

import eu.fendano.stopky.common.checkpoint.CubeCheckpoint;
import eu.fendano.stopky.common.checkpoint.SphereCheckpoint;
import eu.fendano.stopky.common.config.StopkyConfig;
import eu.fendano.stopky.common.racetrack.RaceTrackHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class TrackEditorWorld {

    private static final Minecraft mc = Minecraft.func_71410_x();
    /**
     * HEIGHT is the wall height, in blocks, that renderCircle passes to renderCone, and SEGMENTS
     * is the number of angular steps around each ring.
     */
    static final double HEIGHT = 1.0;
    static final int SEGMENTS = 32;

    @SubscribeEvent()
    public static void onRenderWorldLast(RenderWorldLastEvent event) {
        // Returns before any drawing while this Minecraft field is null.
        if (mc.field_71439_g == null) {
            return;
        }

        if (RaceTrackHandler.getLoadedTrack() != null) {
            SphereCheckpoint startPos = RaceTrackHandler.getLoadedTrack().getStartPos();
            CubeCheckpoint finishPos = RaceTrackHandler.getLoadedTrack().getFinishPos();

            if (startPos != null) {
                renderCircle(
                        event.getPartialTicks(),
                        startPos.getRadius(),
                        startPos.getPosition().func_177958_n(),
                        startPos.getPosition().func_177956_o(),
                        startPos.getPosition().func_177952_p(),
                        "Start"
                );
            }
            if (finishPos != null) {
                renderPlaneCheckpointLines(finishPos, "Finish", event);
            }

            // Counts the checkpoints so their labels read "0", "1", ... in getCheckpoints order,
            // while the start circle carries "Start" instead.
            int i = 0;

            for (SphereCheckpoint checkpoint : RaceTrackHandler.getLoadedTrack().getCheckpoints()) {
                renderCircle(
                        event.getPartialTicks(),
                        checkpoint.getRadius(),
                        checkpoint.getPosition().func_177958_n(),
                        checkpoint.getPosition().func_177956_o(),
                        checkpoint.getPosition().func_177952_p(),
                        String.valueOf(i)
                );

                i++;
            }
        }
    }

    public static void renderPlaneCheckpointLines(CubeCheckpoint checkpoint, String text, RenderWorldLastEvent event) {
        // Both corners are raised 0.01 so lines lying on a block surface stay visible above it.
        Vec3d posA = checkpoint.getPosA().func_72441_c(0, 0.01, 0);
        Vec3d posB = checkpoint.getPosB().func_72441_c(0, 0.01, 0);

        if (StopkyConfig.OLD_RENDER_MODE) {
            RenderUtils.drawLine(event.getPartialTicks(), posA, posB, 1.0F, 0.0F, 0.0F, 1.0F, 4.0F);
            RenderUtils.drawLine(event.getPartialTicks(), posA, posA.func_72441_c(0, checkpoint.getCalculatedHeight(), 0), 1.0F, 0.0F, 0.0F, 1.0F, 4.0F);
            RenderUtils.drawLine(event.getPartialTicks(), posB, posB.func_72441_c(0, checkpoint.getCalculatedHeight(), 0), 1.0F, 0.0F, 0.0F, 1.0F, 4.0F);
        } else {
            // isPosALowest picks which corner's Y is the base, so the rectangle spans from the
            // lower corner's Y up to that Y plus getCalculatedHeight, at alpha 0.11 rising to
            // 0.50.
            RenderUtils.drawGradientRect(event.getPartialTicks(),
                    posA.field_72450_a, // A x
                    checkpoint.isPosALowest() ? posA.field_72448_b : posB.field_72448_b, // A y
                    posA.field_72449_c, // A z

                    posB.field_72450_a, // B x
                    checkpoint.isPosALowest() ? posA.field_72448_b + checkpoint.getCalculatedHeight() : posB.field_72448_b + checkpoint.getCalculatedHeight(), // B y
                    posB.field_72449_c, // B z

                    // Drawing prop
                    1, 0, 0, 0.11F,
                    1, 0, 0, 0.50F
            );
        }

        // forward is the unit vector from A to B, and left is up crossed with forward, a
        // horizontal perpendicular. For A=(0,0,0) and B=(4,0,0), forward is (1,0,0) and left is
        // (0,0,-1). If A and B differ only in Y, the cross product is zero and the depth lines
        // shrink to points.
        Vec3d forward = posB.func_178788_d(posA).func_72432_b();
        // The label sits at the midpoint of A and B, raised 3 blocks.
        Vec3d textLoc = posA.func_178787_e(posB).func_186678_a(0.5).func_72441_c(0, 3, 0);
        Vec3d up = new Vec3d(0, 1, 0);
        Vec3d left = up.func_72431_c(forward).func_72432_b();

        // Each depth line runs from a corner along left, scaled by getDepth, so it marks how thick
        // the finish volume is.
        RenderUtils.drawLine(event.getPartialTicks(),
                posA,
                posA.func_178787_e(left.func_186678_a(checkpoint.getDepth())),
                1.0F, 0.0F, 0.0F, 1.0F,
                4.0F
        );
        RenderUtils.drawLine(event.getPartialTicks(),
                posB,
                posB.func_178787_e(left.func_186678_a(checkpoint.getDepth())),
                1.0F, 0.0F, 0.0F, 1.0F,
                4.0F
        );

        RenderUtils.drawText(event.getPartialTicks(),
                text,
                textLoc.field_72450_a, textLoc.field_72448_b, textLoc.field_72449_c,
                0xFFFFFF
        );
    }

    /**
     * Adds 0.5 to X and Z to move from the block corner to the block centre. The ring is lifted
     * 0.02 above y, and the label floats 3 blocks above it.
     */
    private static void renderCircle(float partialTicks, int radius, double x, double y, double z, String text) {
        x += 0.5;
        z += 0.5;

        renderCone(partialTicks, x, y + 0.02, z, radius, HEIGHT, SEGMENTS);

        RenderUtils.drawText(partialTicks,
                text,
                x, y + 3, z,
                0xFFFFFF
        );
    }

    /**
     * Draws in world coordinates by translating by the negated, interpolated view-entity position.
     * Its push and pop calls must stay paired. The line batch is finished with the draw call
     * before the fan batch begins.
     */
    @Deprecated
    private static void renderOldCone(float partialTicks, double x, double y, double z, double radius, double height, int segments) {
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();

        Entity viewEntity = mc.func_175606_aa();
        // Linear interpolation between the previous and current position: a previous value of 10,
        // a current value of 11 and partialTicks 0.25 give 10.25.
        double dx = viewEntity.field_70142_S + (viewEntity.field_70165_t - viewEntity.field_70142_S) * partialTicks;
        double dy = viewEntity.field_70137_T + (viewEntity.field_70163_u - viewEntity.field_70137_T) * partialTicks;
        double dz = viewEntity.field_70136_U + (viewEntity.field_70161_v - viewEntity.field_70136_U) * partialTicks;

        GlStateManager.func_179094_E();
        GlStateManager.func_179090_x();
        GlStateManager.func_179147_l();
        GlStateManager.func_187441_d(2.0F);
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179137_b(-dx, -dy, -dz);
        GlStateManager.func_179120_a(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        GlStateManager.func_179131_c(1.0f, 0f, 0f, 1.0f);

        buffer.func_181668_a(GL11.GL_LINES, DefaultVertexFormats.field_181705_e);

        if (StopkyConfig.OLD_RENDER_MODE) {
            // With i running up to segments inclusive, segments+1 vertical lines are drawn, and
            // the last one coincides with the first because angle 2π equals angle 0.
            for (int i = 0; i <= segments; i++) {
                double angle = 2 * Math.PI * i / segments;
                double baseX = x + radius * Math.cos(angle);
                double baseZ = z + radius * Math.sin(angle);

                buffer.func_181662_b(baseX, y + height, baseZ).func_181675_d();
                buffer.func_181662_b(baseX, y, baseZ).func_181675_d();
            }
        }

        // This loop also includes i == segments, so its last edge, from 2π to 2π plus one step,
        // retraces the first edge.
        for (int i = 0; i <= segments; i++) {
            double angle1 = 2 * Math.PI * i / segments;
            double angle2 = 2 * Math.PI * (i + 1) / segments;
            double baseX1 = x + radius * Math.cos(angle1);
            double baseZ1 = z + radius * Math.sin(angle1);
            double baseX2 = x + radius * Math.cos(angle2);
            double baseZ2 = z + radius * Math.sin(angle2);

            buffer.func_181662_b(baseX1, y, baseZ1).func_181675_d();
            buffer.func_181662_b(baseX2, y, baseZ2).func_181675_d();
        }

        tessellator.func_78381_a();
        GlStateManager.func_179103_j(GL11.GL_SMOOTH);

        if (!StopkyConfig.OLD_RENDER_MODE) {
            // The fan's centre vertex has alpha 0.11 and its rim alpha 0.3, and smooth shading
            // blends between them. The rim is walked from segments down to 0, so the fan closes on
            // itself.
            buffer.func_181668_a(GL11.GL_TRIANGLE_FAN, DefaultVertexFormats.field_181706_f);
            buffer.func_181662_b(x, y, z).func_181666_a(1.0f, 0f, 0f, 0.11f).func_181675_d();

            for (int i = segments; i >= 0; i--) {
                double angle = 2 * Math.PI * i / segments;
                double calcX = x + Math.cos(angle) * radius;
                double calcZ = z + Math.sin(angle) * radius;
                buffer.func_181662_b(calcX, y, calcZ).func_181666_a(1.0f, 0f, 0f, 0.3f).func_181675_d();
            }

            tessellator.func_78381_a();
        }

        // Undoes the state set at the start, in reverse, ending with the pop that matches the
        // earlier push, so the gradient walls below are drawn without this translation.
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
        GlStateManager.func_179103_j(GL11.GL_FLAT);
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179121_F();

        if (!StopkyConfig.OLD_RENDER_MODE) {
            for (int i = 0; i <= segments - 1; i++) {
                double angle1 = 2 * Math.PI * i / segments;
                double angle2 = 2 * Math.PI * (i + 1) / segments;
                double baseX1 = x + radius * Math.cos(angle1);
                double baseZ1 = z + radius * Math.sin(angle1);
                double baseX2 = x + radius * Math.cos(angle2);
                double baseZ2 = z + radius * Math.sin(angle2);

                RenderUtils.drawGradientRect(partialTicks,
                        baseX1, y, baseZ1,
                        baseX2, y + height, baseZ2,

                        1f, 0.0F, 0.0F, 0.11f,
                        1f, 0f, 0f, 1f
                );
            }
        }
    }

    /**
     * Draws exactly segments rim edges, because i+1 reaches segments and so angle 2π. With radius
     * 5 and 32 segments, the first edge goes from (x+5, z) to about (x+4.904, z+0.975). Old mode
     * adds segments+1 vertical lines. New mode adds a gradient wall over each edge and a filled
     * disc.
     */
    private static void renderCone(float partialTicks, double x, double y, double z, float radius, double height, int segments) {
        if (StopkyConfig.OLD_RENDER_MODE) {
            for (int i = 0; i <= segments; i++) {
                double angle = 2 * Math.PI * i / segments;
                double baseX = x + radius * Math.cos(angle);
                double baseZ = z + radius * Math.sin(angle);

                RenderUtils.drawLine(partialTicks, new Vec3d(baseX, y + height, baseZ), new Vec3d(baseX, y, baseZ), 1.0F, 0.0F, 0.0F, 1.0F, 2.0F);
            }
        }

        for (int i = 0; i <= segments - 1; i++) {
            double angle1 = 2 * Math.PI * i / segments;
            double angle2 = 2 * Math.PI * (i + 1) / segments;
            double baseX1 = x + radius * Math.cos(angle1);
            double baseZ1 = z + radius * Math.sin(angle1);
            double baseX2 = x + radius * Math.cos(angle2);
            double baseZ2 = z + radius * Math.sin(angle2);

            RenderUtils.drawLine(partialTicks, new Vec3d(baseX1, y, baseZ1), new Vec3d(baseX2, y, baseZ2), 1.0F, 0.0F, 0.0F, 1.0F, 2.0F);

            if (!StopkyConfig.OLD_RENDER_MODE) {
                RenderUtils.drawGradientRect(partialTicks,
                    baseX1, y, baseZ1,
                    baseX2, y + height, baseZ2,

                    1f, 0.0F, 0.0F, 0.11f,
                    1f, 0f, 0f, 0.5f);
            }
        }

        // Smooth shading is switched on only around the filled disc and set back to flat
        // afterwards, so later rendering is unaffected.
        GlStateManager.func_179103_j(GL11.GL_SMOOTH);

        if (!StopkyConfig.OLD_RENDER_MODE) {
            RenderUtils.drawFilledCircle(partialTicks, x, y, z, radius, segments,
                    1f, 0f, 0f, 0.11f,
                    1f, 0f, 0f, 0.3f);
        }
        GlStateManager.func_179103_j(GL11.GL_FLAT);
    }

}
