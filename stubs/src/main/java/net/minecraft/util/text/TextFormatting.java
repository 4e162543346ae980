// Stand-in for Minecraft's formatting codes, written for this project.
package net.minecraft.util.text;

public enum TextFormatting {
    GRAY('7'),
    GREEN('a'),
    RED('c'),
    YELLOW('e'),
    GOLD('6'),
    ITALIC('o'),
    RESET('r');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** Host: the text without its formatting codes. */
    public static String strip(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}
