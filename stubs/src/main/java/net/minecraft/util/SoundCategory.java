// Stand-in for Minecraft's sound categories, written for this project.
package net.minecraft.util;

public enum SoundCategory {
    MASTER
}
