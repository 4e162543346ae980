/*
 * Passes each RaceTabPacket's position and racers to RaceHandler.tabRaceTime, inside a task given
 * to func_152344_a rather than applied directly in onMessage.
 */
package eu.fendano.stopky.client.networking.handler;

import eu.fendano.stopky.common.networking.packet.RaceTabPacket;
import eu.fendano.stopky.common.race.RaceHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class RaceTabHandler implements IMessageHandler<RaceTabPacket, IMessage> {
    /**
     * On a dedicated server Forge strips this method, so only client-side registration works.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public IMessage onMessage(RaceTabPacket message, MessageContext ctx) {
        // Both fields are read from the captured message when the task runs.
        Minecraft.func_71410_x().func_152344_a(() -> {
            RaceHandler.tabRaceTime(message.position, message.racers);
        });
        // Null: no response is sent.
        return null;
    }
}
