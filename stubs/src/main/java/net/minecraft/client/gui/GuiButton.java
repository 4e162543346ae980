// Stand-in for Minecraft's button, written for this project.
package net.minecraft.client.gui;

public class GuiButton extends Gui {
    public final int id;
    public String displayString;

    public GuiButton(int id, int x, int y, String displayString) {
        this.id = id;
        this.displayString = displayString;
    }
}
