package eu.fendano.stopky.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketSoundEffect;
import net.minecraft.network.play.server.SPacketTitle;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ITextComponent;

/**
 * Shared helpers for time text, colours, centred drawing and the title, sound and action-bar
 * messages sent to players.
 */
public class Utils {

    /**
     * Minutes, seconds and milliseconds: 65432 gives "01:05.432".
     */
    public static String formatTime(long millis) {
        return String.format("%02d:%02d.%03d", millis / 60000, millis / 1000 % 60, millis % 1000);
    }

    /**
     * The English ordinal ending: 1 "st", 2 "nd", 3 "rd", 11 to 13 "th", 21 "st".
     */
    public static String getOrdinalSuffix(int n) {
        if (n % 100 >= 11 && n % 100 <= 13) {
            return "th";
        }
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * "#RRGGBB" to the int colour the font takes: "#00FF00" gives 0x00FF00.
     */
    public static int getColorFromHex(String hex) {
        return Integer.parseInt(hex.substring(1), 16);
    }

    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(millis));
    }

    /**
     * Now, without colons or spaces, so it can be part of a file name.
     */
    public static String currentDateTimeStringFile() {
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS").format(new Date());
    }

    public static void drawCenterString(FontRenderer fontRenderer, String text, int x, int y, int color) {
        fontRenderer.func_78276_b(text, x - fontRenderer.func_78256_a(text) / 2, y, color);
    }

    public static void drawCenterStringWithShadow(FontRenderer fontRenderer, String text, int x, int y, int color) {
        fontRenderer.func_175063_a(text, x - fontRenderer.func_78256_a(text) / 2, y, color);
    }

    /**
     * Times are in ticks.
     */
    public static void sendTitle(List<EntityPlayerMP> players, ITextComponent text, int fadeIn, int stay, int fadeOut) {
        for (EntityPlayerMP player : players) {
            player.field_71135_a.func_147359_a(new SPacketTitle(SPacketTitle.Type.TITLE, text, fadeIn, stay, fadeOut));
        }
    }

    /**
     * Plays the sound at each player's own position with volume 1.
     */
    public static void playSound(List<EntityPlayerMP> players, SoundEvent sound, float pitch) {
        for (EntityPlayerMP player : players) {
            player.field_71135_a.func_147359_a(new SPacketSoundEffect(sound, SoundCategory.MASTER, player.field_70165_t, player.field_70163_u, player.field_70161_v, 1.0f, pitch));
        }
    }

    public static void sendActionBar(List<EntityPlayerMP> players, ITextComponent text) {
        for (EntityPlayerMP player : players) {
            player.func_146105_b(text, true);
        }
    }
}
