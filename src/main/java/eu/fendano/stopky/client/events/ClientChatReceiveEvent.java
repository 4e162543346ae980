/*
 * Checks each incoming chat line for "@" followed by the name that field_71439_g reports, and on a
 * match plays StopkyConfig.PING_SOUND, or field_189107_dL when that name is not in the sound
 * registry.
 */
package eu.fendano.stopky.client.events;

import eu.fendano.stopky.common.config.StopkyConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ChatType;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * This class will play the configured ping sound if a player is mentioned in the
 * chat with the "@username" string.
 */
public class ClientChatReceiveEvent {
    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public static void onClientChat(ClientChatReceivedEvent event) {
        // Only ChatType.CHAT lines are scanned; every other type returns before any lookup.
        if (event.getType() != ChatType.CHAT)
            return;

        String message = event.getMessage().func_150260_c();
        String nickname = Minecraft.func_71410_x().field_71439_g.func_70005_c_();

        // A PING_SOUND value naming no registered sound yields null here, which is why the
        // fallback below exists.
        SoundEvent pingSound = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(StopkyConfig.PING_SOUND));
        if (pingSound == null)
            pingSound = SoundEvents.field_189107_dL;

        // A plain case-sensitive substring match, so a name "Ann" also matches inside "@Anna".
        if (message.contains("@" + nickname))
            Minecraft.func_71410_x().field_71439_g.func_184185_a(pingSound, 1.0f, 1.0f);
    }
}
