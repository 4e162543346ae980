// Stand-in for Minecraft's sound packet, written for this project.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class SPacketSoundEffect implements Packet {
    public final SoundEvent sound;
    public final float pitch;

    /**
     * Category, position and volume are ignored, unlike Minecraft's.
     */
    public SPacketSoundEffect(SoundEvent sound, SoundCategory category, double x, double y, double z, float volume, float pitch) {
        this.sound = sound;
        this.pitch = pitch;
    }
}
