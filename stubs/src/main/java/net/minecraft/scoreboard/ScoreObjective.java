// Stand-in for Minecraft's scoreboard objective, written for this project.
package net.minecraft.scoreboard;

public class ScoreObjective {
}
