// Stand-in for Minecraft's vanilla sounds, written for this project: the countdown beep and the default chat ping.
package net.minecraft.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

public class SoundEvents {
    public static final SoundEvent field_193808_ex = sound("countdown.beep");
    public static final SoundEvent field_189107_dL = sound("block.note_block.pling");

    private static SoundEvent sound(String name) {
        return new SoundEvent(new ResourceLocation(name)).setRegistryName(new ResourceLocation(name));
    }
}
