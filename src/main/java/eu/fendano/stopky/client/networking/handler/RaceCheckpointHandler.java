/*
 * Forwards each RaceCheckpointPacket's id to RaceHandler.checkpointRaceTime, wrapping the call in
 * a task handed to func_152344_a instead of running it directly in onMessage.
 */
package eu.fendano.stopky.client.networking.handler;

import eu.fendano.stopky.common.networking.packet.RaceCheckpointPacket;
import eu.fendano.stopky.common.race.RaceHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class RaceCheckpointHandler implements IMessageHandler<RaceCheckpointPacket, IMessage> {
    /**
     * On a dedicated server Forge strips this method, so the handler can only be registered for
     * the client side.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public IMessage onMessage(RaceCheckpointPacket message, MessageContext ctx) {
        // The lambda captures message, so message.id is read when the task runs.
        Minecraft.func_71410_x().func_152344_a(() -> {
            RaceHandler.checkpointRaceTime(message.id);
        });
        // Null means no reply packet is sent.
        return null;
    }
}
