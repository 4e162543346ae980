// Stand-in for Minecraft's title packet, written for this project.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.util.text.ITextComponent;

public class SPacketTitle implements Packet {
    public enum Type {
        TITLE
    }

    public final ITextComponent message;

    public SPacketTitle(Type type, ITextComponent message, int fadeInTime, int displayTime, int fadeOutTime) {
        this.message = message;
    }
}
