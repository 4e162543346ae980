// Stand-in for Minecraft's packet, written for this project.
package net.minecraft.network;

public interface Packet {
}
