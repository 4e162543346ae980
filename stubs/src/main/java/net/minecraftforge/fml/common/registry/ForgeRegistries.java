// Stand-in for Forge's registries, written for this project: only sound events, with the two vanilla sounds the mod plays.
package net.minecraftforge.fml.common.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.init.SoundEvents;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.registries.IForgeRegistry;

public class ForgeRegistries {
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new IForgeRegistry<SoundEvent>() {
        private final Map<ResourceLocation, SoundEvent> entries = new HashMap<>();

        @Override
        public void register(SoundEvent value) {
            entries.put(value.getRegistryName(), value);
        }

        @Override
        public SoundEvent getValue(ResourceLocation key) {
            return entries.get(key);
        }
    };

    static {
        SOUND_EVENTS.register(SoundEvents.field_193808_ex);
        SOUND_EVENTS.register(SoundEvents.field_189107_dL);
    }
}
