/*
 * Draws a floating label over other racing players while a race runs: their name, race position
 * and lap time, each on a translucent dark strip. The Specials hook cancels the vanilla label for
 * the same players, and the RenderPlayerEvent.Post hook draws the replacement using the render
 * offset and partial tick the event supplies. Both read the shared RaceHandler state: a non-null
 * race time means a race is running, and the racer tab map keyed by player UUID gives position and
 * time.
 */
package eu.fendano.stopky.client.render;

import eu.fendano.stopky.common.Utils;
import eu.fendano.stopky.common.config.StopkyConfig;
import eu.fendano.stopky.common.race.RaceHandler;
import eu.fendano.stopky.common.race.RacerTab;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

@SideOnly(Side.CLIENT)
public class RaceWorldRenderer {
    private static final Minecraft mc = Minecraft.func_71410_x();

    @SubscribeEvent
    public static void onRenderLivingSpecials(RenderLivingEvent.Specials.Pre<EntityPlayer> event) {
        // Uses the same race-running and racer-map test as the hologram path, so vanilla labels
        // are hidden only for players who get a hologram instead.
        if (event.getEntity() instanceof EntityPlayer && RaceHandler.getRaceTime() != null &&
                RaceHandler.getRacerTabList().containsKey(event.getEntity().func_110124_au())) {
            event.setCanceled(true); // Hide the vanilla specials of racing players
        }
    }

    @SubscribeEvent
    @SuppressWarnings({"unused", "ConstantConditions"})
    public static void onRenderPlayerPost(RenderPlayerEvent.Post event) {
        EntityPlayer target = event.getEntityPlayer();
        // Don't render over own player
        if (target == Minecraft.func_71410_x().field_71439_g) {
            return;
        }
        // If the player doesn't have the racer tab or the race isn't currently running then don't render
        if (RaceHandler.getRaceTime() == null
                || !RaceHandler.getRacerTabList().containsKey(target.func_110124_au())) {
            return;
        }

        // Also skipped while this game-settings flag is set.
        if (mc.field_71474_y.field_74319_N) {
            return;
        }

        // The containsKey check above guarantees this lookup is non-null, unless the map changes
        // between the two calls.
        RacerTab racerTab = RaceHandler.getRacerTabList().get(target.func_110124_au());
        int racePos = racerTab.getPosition();
        long timeMillis = racerTab.getLapTime();

        renderAbovePlayerHologram(target, racePos, timeMillis, event.getPartialRenderTick(),
                event.getX(), event.getY(), event.getZ());
    }

    /**
     * relX/relY/relZ are the player's position relative to the camera, so their length is the
     * camera distance used for scaling.
     */
    @SuppressWarnings("unused")
    private static void renderAbovePlayerHologram(EntityPlayer player, int position, long timeMillis,
                                                 float partialTicks, double relX, double relY, double relZ) {
        RenderManager rm = mc.func_175598_ae();
        FontRenderer font = mc.field_71466_p;

        // Get distance to camera, for scaling
        float distance = (float) Math.sqrt(relX*relX + relY*relY + relZ*relZ);
        // Scale from config values, calculated based on distance to camera
        float scale = MathHelper.func_76131_a(StopkyConfig.MIN_SCALE * (distance/10.0f),StopkyConfig.MIN_SCALE,StopkyConfig.MAX_SCALE);

        // Offset Y above player by height + 0.2
        final int TEXT_HEIGHT_PX = font.field_78288_b * 2 + font.field_78288_b * 2;
        // For a font height h the block is 4h pixels tall, so half of it times scale lifts the
        // label's centre far enough that its lower rows clear the head 0.2 above the player's
        // height.
        double y = relY + player.field_70131_O + 0.2 + TEXT_HEIGHT_PX / 2.0 * scale;

        GlStateManager.func_179094_E();
        GlStateManager.func_179137_b(relX, y, relZ);

        // Rotate hologram so that it always faces camera
        GlStateManager.func_179114_b(-rm.field_78735_i, 0.0F, 1.0F, 0.0F);
        GlStateManager.func_179114_b(rm.field_78732_j, 1.0F, 0.0F, 0.0F);

        // Scale based on distance
        GlStateManager.func_179152_a(-scale, -scale, scale);

        // Disable normal lighting and enable "Fullbright"
        GlStateManager.func_179140_f();
        GlStateManager.func_179097_i();
        // The current lightmap coordinates are saved here and written back after drawing, so later
        // rendering does not stay at the 240/240 fullbright level.
        float lightmapSavedX = OpenGlHelper.lastBrightnessX;
        float lightmapSavedY = OpenGlHelper.lastBrightnessY;
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, 240f, 240f);

        GlStateManager.func_179147_l();

        // Render name
        final String sName = player.getDisplayNameString();
        final String sPos = position + Utils.getOrdinalSuffix(position);
        final String sTime = Utils.formatTime(timeMillis);

        // Each row is centred on its own width; wMax is computed but not used in positioning.
        final int wName = font.func_78256_a(sName);
        final int wPos = font.func_78256_a(sPos);
        final int wTime = font.func_78256_a(sTime);
        final int wMax = Math.max(wName, Math.max(wPos, wTime));
        // This inner matrix block doubles the name's size and moves it up one font height, and it
        // is undone before the position and time rows, so only the name is enlarged.
        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(2.0f,2.0f,1.0f);
        GlStateManager.func_179109_b(0, -font.field_78288_b,0);
        // Half widths use integer division: a 51-pixel name gives width 25, so the strip spans -26
        // to 26 while the text starts at -25.5.
        renderRect(font, wName/2, 0);
        font.func_175065_a(sName, -(wName/2.0f), 0, Utils.getColorFromHex(StopkyConfig.PLAYER_TAG_NAME_COLOR), false);
        GlStateManager.func_179121_F();

        // Render posName
        renderRect(font, wPos/2, 0);
        font.func_175065_a(sPos, -(wPos/2.0f), 0,
                Utils.getColorFromHex(StopkyConfig.PLAYER_TAG_POSITION_COLOR),false);

        // Render time
        renderRect(font, wTime /2, font.field_78288_b + 1);
        font.func_175065_a(sTime, -(wTime /2.0f), font.field_78288_b + 1,
                Utils.getColorFromHex(StopkyConfig.PLAYER_TAG_TIME_COLOR),false);

        // Restore lighting and matrix
        OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, lightmapSavedX, lightmapSavedY);
        GlStateManager.func_179084_k();
        GlStateManager.func_179126_j();
        GlStateManager.func_179145_e();
        GlStateManager.func_179121_F();
    }

    /**
     * Draws an untextured black quad at 25% alpha from -width-1 to width+1 horizontally and from
     * y-1 to y+fontHeight-1 vertically, giving a one-pixel margin around text drawn at y; callers
     * pass half the text width.
     */
    private static void renderRect(FontRenderer font, int width, int y) {
        GlStateManager.func_179097_i();
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        GlStateManager.func_179090_x();

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder bufferbuilder = tessellator.func_178180_c();
        bufferbuilder.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181706_f);
        bufferbuilder.func_181662_b(-width - 1, -1 + y, 0.0).func_181666_a(0.0f, 0.0f, 0.0f, 0.25f).func_181675_d();
        bufferbuilder.func_181662_b(-width - 1, font.field_78288_b - 1 + y, 0.0).func_181666_a(0.0f, 0.0f, 0.0f, 0.25f).func_181675_d();
        bufferbuilder.func_181662_b(width + 1, font.field_78288_b - 1 + y, 0.0).func_181666_a(0.0f, 0.0f, 0.0f, 0.25f).func_181675_d();
        bufferbuilder.func_181662_b(width + 1, -1 + y, 0.0).func_181666_a(0.0f, 0.0f, 0.0f, 0.25f).func_181675_d();
        tessellator.func_78381_a();
        GlStateManager.func_179098_w();
    }



}
