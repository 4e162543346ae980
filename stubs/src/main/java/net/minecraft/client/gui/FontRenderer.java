// Stand-in for Minecraft's font, written for this project: every character is 6 wide and each draw is printed.
package net.minecraft.client.gui;

public class FontRenderer {
    public int field_78288_b = 9;

    /**
     * Minecraft measures each glyph's own width, but this stub counts every character as 6.
     */
    public int func_78256_a(String text) {
        return text.length() * 6;
    }

    public int func_78276_b(String text, int x, int y, int color) {
        return draw(text, x, y, color, false);
    }

    public int func_175063_a(String text, float x, float y, int color) {
        return draw(text, x, y, color, true);
    }

    public int func_175065_a(String text, float x, float y, int color, boolean dropShadow) {
        return draw(text, x, y, color, dropShadow);
    }

    private int draw(String text, float x, float y, int color, boolean dropShadow) {
        System.out.println(String.format("[font] \"%s\" at %s,%s #%06X%s", text, x, y, color & 0xFFFFFF, dropShadow ? " shadow" : ""));
        return (int) x + func_78256_a(text);
    }
}
