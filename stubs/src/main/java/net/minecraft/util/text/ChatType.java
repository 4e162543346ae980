// Stand-in for Minecraft's chat types, written for this project.
package net.minecraft.util.text;

public enum ChatType {
    CHAT
}
