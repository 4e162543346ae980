// Stand-in for Minecraft's player list, written for this project: drawing it is printed.
package net.minecraft.client.gui;

import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;

public class GuiPlayerTabOverlay {
    public void func_175249_a(int width, Scoreboard scoreboard, ScoreObjective objective) {
        System.out.println("[render] vanilla player list drawn");
    }
}
