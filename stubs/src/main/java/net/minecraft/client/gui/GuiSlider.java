// Stand-in for Minecraft's slider, written for this project.
package net.minecraft.client.gui;

public class GuiSlider extends GuiButton {
    public interface FormatHelper {
        String getText(int id, String name, float value);
    }

    /**
     * Unlike Minecraft's slider, this one keeps no value.
     */
    public GuiSlider(GuiPageButtonList.GuiResponder responder, int id, int x, int y, String name, float min, float max, float defaultValue, FormatHelper formatter) {
        super(id, x, y, name);
    }
}
