// Stand-in for Minecraft's text style, written for this project.
package net.minecraft.util.text;

import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;

/**
 * This stub keeps the set values but never reads them back, unlike Minecraft's Style.
 */
public class Style {
    private TextFormatting color;
    private ClickEvent clickEvent;
    private HoverEvent hoverEvent;

    public Style func_150238_a(TextFormatting color) {
        this.color = color;
        return this;
    }

    public Style func_150241_a(ClickEvent event) {
        clickEvent = event;
        return this;
    }

    public Style func_150209_a(HoverEvent event) {
        hoverEvent = event;
        return this;
    }
}
