// Stand-in for Minecraft's scoreboard, written for this project: it has no objectives.
package net.minecraft.scoreboard;

public class Scoreboard {
    public ScoreObjective func_96539_a(int slot) {
        return null;
    }
}
