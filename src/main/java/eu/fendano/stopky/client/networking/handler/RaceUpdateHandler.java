/*
 * Gives each RaceUpdatePacket's raceTime to RaceHandler.updateRaceTime, wrapping the call in a
 * task handed to func_152344_a instead of applying it in onMessage.
 */
package eu.fendano.stopky.client.networking.handler;

import eu.fendano.stopky.common.networking.packet.RaceUpdatePacket;
import eu.fendano.stopky.common.race.RaceHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class RaceUpdateHandler implements IMessageHandler<RaceUpdatePacket, IMessage> {
    /**
     * Stripped by Forge from dedicated-server builds, so only client-side registration works.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public IMessage onMessage(RaceUpdatePacket message, MessageContext ctx) {
        // raceTime is read from the captured message when the task runs.
        Minecraft.func_71410_x().func_152344_a(() -> {
            RaceHandler.updateRaceTime(message.raceTime);
        });
        // Null: no reply packet.
        return null;
    }
}
