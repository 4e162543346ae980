// Stand-in for Minecraft's in-game interface, written for this project.
package net.minecraft.client.gui;

public class GuiIngame {
    private final GuiPlayerTabOverlay tabList = new GuiPlayerTabOverlay();

    public GuiPlayerTabOverlay func_175181_h() {
        return tabList;
    }
}
