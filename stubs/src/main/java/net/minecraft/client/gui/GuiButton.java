// Stand-in for Minecraft's button, written for this project: it draws nothing.
package net.minecraft.client.gui;

public class GuiButton extends Gui {
    public GuiButton(int id, int x, int y, String displayString) {
    }
}
