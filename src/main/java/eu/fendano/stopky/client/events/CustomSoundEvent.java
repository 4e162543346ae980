/*
 * Registers the "icq_message" sound when Forge fires the SoundEvent registry event, and keeps the
 * created instance in ICQ_MESSAGE so other code can play it.
 */
package eu.fendano.stopky.client.events;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.registries.IForgeRegistry;

public class CustomSoundEvent {
    /**
     * Null until the registry event has run.
     */
    public static SoundEvent ICQ_MESSAGE;

    @SubscribeEvent
    public static void onSoundEvent(RegistryEvent.Register<SoundEvent> event) {
        IForgeRegistry<SoundEvent> reg = event.getRegistry();
        ICQ_MESSAGE = registerSound(reg, "icq_message");
    }

    /**
     * One ResourceLocation in the "stopky" namespace serves as both the sound id and the registry
     * name, e.g. stopky:icq_message; the event is registered before it is returned.
     */
    private static SoundEvent registerSound(IForgeRegistry<SoundEvent> reg, String soundName) {
        ResourceLocation resourceLocation = new ResourceLocation("stopky", soundName);
        SoundEvent soundEvent = new SoundEvent((resourceLocation));
        soundEvent.setRegistryName(resourceLocation);
        reg.register(soundEvent);
        return soundEvent;
    }
}
