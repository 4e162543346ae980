/*
 * Draws the race HUD on the client from the state held by RaceHandler and RaceTrackHandler. While
 * a race time exists, the Pre handler hides the vanilla player list and redraws it, shifted down,
 * only while Control is held. The Text handler adds an editing-track line and draws a centred
 * timer box, a top-left lap and position box, and total and best rows. When the player-list key is
 * held without Control, the Post handler draws a racer table instead. The table's last column
 * alternates between lap time and best time every five seconds, tracked in two static fields that
 * persist across frames.
 */
package eu.fendano.stopky.client.render;

import eu.fendano.stopky.common.Utils;
import eu.fendano.stopky.common.checkpoint.CheckpointUtil;
import eu.fendano.stopky.common.race.RaceHandler;
import eu.fendano.stopky.common.race.RacerTab;
import eu.fendano.stopky.common.racetrack.RaceTime;
import eu.fendano.stopky.common.racetrack.RaceTrackHandler;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

/**
 * Only static handlers and static state, so the column toggle and its timer last for the whole
 * client session.
 */
@SideOnly(Side.CLIENT)
public class RenderGameOverlay {

    /**
     * Scale for the large timer, lap and position digits. Their widths are multiplied by it, and
     * positions computed in screen pixels are divided by it before drawing inside the scaled
     * block.
     */
    private static final float XLScale = 2.0f;
    private static final int SWITCH_INTERVAL_MS = 5000; // 5 seconds
    /**
     * Set when the class loads and updated only while the table is open. After a long closed
     * period, the first frame with the key held flips the column at once.
     */
    private static long lastSwitchTime = System.currentTimeMillis();
    /**
     * True shows each racer's lap time in the last table column, false shows the best time.
     */
    private static boolean showLapTime = true;

    /**
     * Cancelling the list whenever a race time exists means the Post handler's custom table is
     * what normally shows. That handler returns early on Control, so the two lists never draw
     * together.
     */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Pre event) {
        if (event.getType() == RenderGameOverlayEvent.ElementType.PLAYER_LIST) {
            if (RaceHandler.getRaceTime() != null) {
                event.setCanceled(true);
                Minecraft mc = Minecraft.func_71410_x();
                boolean isControlDown = Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);

                if (isControlDown) {
                    GlStateManager.func_179094_E();
                    // A 25 pixel shift puts the vanilla list just below the timer box, which spans
                    // y 5 to 25.
                    GlStateManager.func_179109_b(0.0F, 25.0F, 0.0F);

                    // Passes the objective from scoreboard display slot 0 and the scaled screen
                    // width to the in-game GUI's player list renderer.
                    ScoreObjective scoreobjective = mc.field_71441_e.func_96441_U().func_96539_a(0);
                    mc.field_71456_v.func_175181_h().func_175249_a(new ScaledResolution(mc).func_78326_a(), mc.field_71441_e.func_96441_U(), scoreobjective);
                    GlStateManager.func_179121_F();
                }
            }
        }
    }

    /**
     * The layout is computed in screen pixels first. The large digits are then drawn in a scaled
     * block, and the small labels outside it.
     */
    @SubscribeEvent
    public static void onRenderOverlay(RenderGameOverlayEvent.Text event) {
        if (RaceTrackHandler.isTrackLoaded()) {
            event.getLeft().add("Editing Track: " + RaceTrackHandler.getLoadedTrack().getId());
        }

        Minecraft mc = Minecraft.func_71410_x();
        ScaledResolution res = new ScaledResolution(mc);
        FontRenderer fontRenderer = mc.field_71466_p;

        if (RaceHandler.getRaceTime() != null) {
            RaceTime raceTime = RaceHandler.getRaceTime();
            boolean isSpectator = raceTime.isSpectator();

            int x = 5;
            int y = 5;
            int w, h;

            // The centre box is 97 pixels wide for racers and 120 for spectators. On a 480 pixel
            // wide screen a racer's box starts at 240 - 48 = 192.
            w = 97;
            if (isSpectator) {
                w = 120;
            }
            h = 20;
            x = res.func_78326_a() / 2 - w / 2;
            Gui.func_73734_a(x, y, x + w, y + h, Integer.MIN_VALUE);


            // x and y are reused for the separate 99 by 20 box in the top-left corner.
            w = 99;
            h = 20;
            x = 5;
            y = 5;
            // Each character is counted as 6 pixels, and the lap digits are doubled by XLScale.
            // For lap 3 of 10 the sum is 12 + 1 + 1 + max(12, 24) = 38, so at least 24 pixels are
            // reserved for the "/10" and laps text.
            int lapLength = (int) (String.valueOf(raceTime.getCurrentLap()).length() * 6 * XLScale);
            int maxLapLength = (String.valueOf(raceTime.getLapCount()).length() * 6);
            int lapCountLength = (lapLength + 1) + 1 + (24 < maxLapLength ? maxLapLength : 24);
            // Position 2 gives posLength 12 and posCountLength 12 + 1 + 12 = 25, leaving 12 pixels
            // for the ordinal suffix.
            int posLength = (int) (String.valueOf(raceTime.getPosition()).length() * 6 * XLScale);
            int posCountLength = (posLength + 1) + 12;
            // The total and best time rows sit below the lap box
            int rowHeight = 14;
            // With y 5 and h 20, the total row starts at 28 and the best row at 28 + 14 + 3 = 45.
            int totalY = y + h + 3;
            int bestY = totalY + rowHeight + 3;

            int offsetLapX = 0;
            int offsetPosX = 0;
            // Spectators get only the centre box and its label.
            if (!isSpectator) {
                Gui.func_73734_a(x, y, x + w, y + h, Integer.MIN_VALUE);

                // Position is shown only when more than one racer is listed. The lap and position
                // groups are centred as one block: with 38 + 5 + 25 = 68 pixels, offsetLapX is (99
                // - 68) / 2 = 15 and offsetPosX is 15 + 38 + 5 = 58.
                if (RaceHandler.getRacerTabList() != null && RaceHandler.getRacerTabList().size() > 1) {
                    offsetLapX = (w - (lapCountLength + 5 + posCountLength)) / 2;
                    offsetPosX = offsetLapX + lapCountLength + 5;

                    // The suffix goes on the lower text line (y + 10), just right of the large
                    // position digits.
                    fontRenderer.func_78276_b(Utils.getOrdinalSuffix(raceTime.getPosition()), offsetPosX + x + 3 + posLength + 1, y + 3 + 8 - 1, 0xFFFFFF);
                } else {
                    // With a single racer only the lap group is centred, for example (99 - 38) / 2
                    // = 30.
                    offsetLapX = (w - lapCountLength) / 2;
                }
                // Both "/count" and the lowercased laps word sit right of the large lap digits, on
                // the upper and lower text lines.
                fontRenderer.func_78276_b("/" + raceTime.getLapCount(), offsetLapX + x + 3 + lapLength + 1, y + 3 - 1, 0xFFFFFF);
                fontRenderer.func_78276_b(I18n.func_135052_a("ui.stopky.laps").toLowerCase(Locale.ROOT), offsetLapX + x + 3 + lapLength + 1, y + 3 + 8 - 1, 0xFFFFFF);

                // These rows appear only once the lap list holds more than one entry.
                if (raceTime.getLaps().size() > 1) {
                    Gui.func_73734_a(x, totalY, x + w, totalY + rowHeight, Integer.MIN_VALUE);
                    fontRenderer.func_78276_b(I18n.func_135052_a("ui.stopky.short.total_time") + ":", x + 3, totalY + 3, 0xFFFFFF);
                    // Values start at a fixed 48 pixels right of the label column, so they line up
                    // in both rows.
                    fontRenderer.func_78276_b(Utils.formatTime(raceTime.getTotalTime()), x + 3 + 48, totalY + 3, 0xFFFFFF);

                    Gui.func_73734_a(x, bestY, x + w, bestY + rowHeight, Integer.MIN_VALUE);
                    fontRenderer.func_78276_b(I18n.func_135052_a("ui.stopky.short.best_time") + ":", x + 3, bestY + 3, 0xFFFFFF);
                    fontRenderer.func_78276_b(Utils.formatTime(raceTime.getBestLapTime()), x + 3 + 48, bestY + 3, 0xFFFFFF);
                }
            }

            // Inside this block each coordinate is divided by XLScale and truncated. For example
            // (30 + 5 + 3) / 2 = 19 is drawn at 38 on screen, so odd sums lose half a pixel.
            GlStateManager.func_179094_E();
            GlStateManager.func_179152_a(XLScale, XLScale, 1.0F);

            if (!isSpectator) {
                // Centred on half the screen width plus 2, so the lap time sits inside the centre
                // box drawn above.
                Utils.drawCenterString(fontRenderer, Utils.formatTime(raceTime.getCurrentLapTime()), (int) ((res.func_78326_a() / 2 + 2) / XLScale), (int) ((y + 3) / XLScale), 0xFFFFFF);
                fontRenderer.func_78276_b(String.valueOf(raceTime.getCurrentLap()), (int) ((offsetLapX + x + 3) / XLScale), (int) ((y + 3) / XLScale), 0xFFFFFF);
                if (RaceHandler.getRacerTabList() != null && RaceHandler.getRacerTabList().size() > 1) {
                    fontRenderer.func_78276_b(String.valueOf(raceTime.getPosition()), (int) ((offsetPosX + x + 3) / XLScale), (int) ((y + 3) / XLScale), 0xFFFFFF);
                }
            } else {
                // Spectators see the uppercased spectating label where the timer would be.
                Utils.drawCenterString(fontRenderer, I18n.func_135052_a("ui.stopky.spectating").toUpperCase(Locale.ROOT), (int) ((res.func_78326_a() / 2 + 2) / XLScale), (int) ((y + 3) / XLScale), 0xFFFFFF);
            }

            GlStateManager.func_179121_F(); // Restore the previous state
        }
    }

    /**
     * Draws only on the ALL element, with an active race, a non-empty racer map and the key
     * binding from the game settings held. Control returns early so the vanilla list from the Pre
     * handler is not covered.
     */
    @SubscribeEvent
    public static void onRenderCustomTabList(RenderGameOverlayEvent.Post event) {
        Minecraft mc = Minecraft.func_71410_x();
        FontRenderer fontRenderer = mc.field_71466_p;

        boolean isControlDown = Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
        if (isControlDown) {
            return;
        }

        if (RaceHandler.getRaceTime() != null && RaceHandler.getRacerTabList() != null && !RaceHandler.getRacerTabList().isEmpty()) {
            if (event.getType() == RenderGameOverlayEvent.ElementType.ALL) {
                if (mc.field_71474_y.field_74321_H.func_151470_d()) {
                    long currentTime = System.currentTimeMillis();
                    // The interval is checked only while the table is drawn, so flips happen at
                    // most once per 5000 ms.
                    if (currentTime - lastSwitchTime >= SWITCH_INTERVAL_MS) {
                        showLapTime = !showLapTime;
                        lastSwitchTime = currentTime;
                    }

                    ScaledResolution res = new ScaledResolution(mc);
                    int screenWidth = res.func_78326_a();
                    int width = 240;
                    // 11 pixels for the header, 13 per racer and 3 padding: four racers give 66.
                    int height = 11 + (13 * RaceHandler.getRacerTabList().size()) + 3;
                    int x = screenWidth / 2 - width / 2;
                    int y = 35;

                    // Draw background
                    Gui.func_73734_a(x, y, x + width, y + height, Integer.MIN_VALUE);

                    // Reset OpenGL state
                    GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
                    GlStateManager.func_179141_d();
                    GlStateManager.func_179147_l();
                    // Colours blend by source alpha, while the destination alpha comes only from
                    // the source.
                    GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);

                    // Draw headers
                    int columnX = x + 3;
                    // The header sits 3 pixels below the top, and each racer row adds 13.
                    y = y + 3;

                    // Header offsets must match the row offsets: number at x+6, name at x+29, lap
                    // centred at x+140, checkpoint centred at x+167. Time starts at x+188, or
                    // x+190 for the lap-time header.
                    columnX = columnX + 3;
                    fontRenderer.func_175063_a("#", columnX, y, 0xFFFFFF);
                    String s = I18n.func_135052_a("ui.stopky.racer_name");
                    columnX = columnX + 23;
                    fontRenderer.func_175063_a(s, columnX, y, 0xFFFFFF);
                    s = I18n.func_135052_a("ui.stopky.short.lap");
                    columnX = columnX + 111;
                    Utils.drawCenterStringWithShadow(fontRenderer, s, columnX, y, 0xFFFFFF);
                    s = I18n.func_135052_a("ui.stopky.short.checkpoint");
                    columnX = columnX + 27;
                    Utils.drawCenterStringWithShadow(fontRenderer, s, columnX, y, 0xFFFFFF);

                    if (showLapTime) {
                        fontRenderer.func_175063_a(I18n.func_135052_a("ui.stopky.lap_time"), columnX + 18 + 3 + 2, y, 0xFFFFFF);
                    } else {
                        fontRenderer.func_175063_a(I18n.func_135052_a("ui.stopky.best_time"), columnX + 18 + 3, y, 0xFFFFFF);
                    }

                    // Draw racer information
                    for (RacerTab racerTab : RaceHandler.getRacerTabList().values()) {
                        // Looked up by UUID in the client's connection player list. The result is
                        // null when the racer is not in that list.
                        NetworkPlayerInfo playerInfo = mc.func_147114_u().func_175102_a(racerTab.getUuid());
                        y += 13;

                        columnX = x + 3;
                        s = String.valueOf(racerTab.getPosition());
                        columnX = columnX + 3;
                        fontRenderer.func_175063_a(s, columnX, y, 0xFFFFFF);

                        // Without player info no head is drawn, but columnX still advances 12, so
                        // the name and later columns stay aligned.
                        s = "_MISSING_PLAYER_";
                        if (playerInfo != null) {
                            // Binds the racer's skin and draws two 8 by 8 regions of the 64 by 64
                            // texture at the same spot, the second over the first.
                            mc.func_110434_K().func_110577_a(playerInfo.func_178837_g());
                            columnX = columnX + 12;
                            Gui.func_152125_a(columnX, y, 8.0F, 8.0F, 8, 8, 8, 8, 64.0F, 64.0F);
                            Gui.func_152125_a(columnX, y, 40.0F, 8.0F, 8, 8, 8, 8, 64.0F, 64.0F);

                            // The name comes from the player's profile, replacing the placeholder
                            // only when player info exists.
                            s = playerInfo.func_178845_a().getName();
                        } else {
                            columnX = columnX + 12;
                        }
                        columnX = columnX + 11;
                        fontRenderer.func_175063_a(s, columnX, y, 0xFFFFFF);

                        s = String.valueOf(racerTab.getLap());
                        columnX = columnX + 111;
                        Utils.drawCenterStringWithShadow(fontRenderer, s, columnX, y, 0xFFFFFF);

                        // The passed-checkpoint value is turned into display text by
                        // CheckpointUtil.
                        s = CheckpointUtil.getCheckpointString(racerTab.getPassedCheckpoint());
                        columnX = columnX + 27;
                        Utils.drawCenterStringWithShadow(fontRenderer, s, columnX, y, 0xFFFFFF);

                        // Both branches place the time 21 pixels right of the checkpoint centre,
                        // matching the best-time header. The lap-time header sits 2 pixels further
                        // right.
                        if (showLapTime) {
                            s = Utils.formatTime(racerTab.getLapTime());
                            columnX = columnX + 21;
                            fontRenderer.func_175063_a(s, columnX, y, 0xFFFFFF);
                        } else {
                            s = Utils.formatTime(racerTab.getBestTime());
                            columnX = columnX + 21;
                            fontRenderer.func_175063_a(s, columnX, y, 0xFFFFFF);
                        }
                    }
                }
            }
        }
    }
}
