// Stand-in for Minecraft's sound event, written for this project.
package net.minecraft.util;

/**
 * Setting the registry name twice overwrites it in this stub, whereas Forge throws.
 */
public class SoundEvent {
    private final ResourceLocation soundName;
    private ResourceLocation registryName;

    public SoundEvent(ResourceLocation soundName) {
        this.soundName = soundName;
    }

    public SoundEvent setRegistryName(ResourceLocation name) {
        registryName = name;
        return this;
    }

    public ResourceLocation getRegistryName() {
        return registryName;
    }

    @Override
    public String toString() {
        return String.valueOf(registryName != null ? registryName : soundName);
    }
}
