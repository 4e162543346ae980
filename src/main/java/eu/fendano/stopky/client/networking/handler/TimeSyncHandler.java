/*
 * Feeds each TimeSyncPacket's timeMillis and pingMillis to ClientHelper.setTimeOffset, which
 * overwrites TIME_OFFSET, and runs that call in a task handed to func_152344_a.
 */
package eu.fendano.stopky.client.networking.handler;

import eu.fendano.stopky.ClientHelper;
import eu.fendano.stopky.common.networking.packet.TimeSyncPacket;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class TimeSyncHandler implements IMessageHandler<TimeSyncPacket, IMessage> {
    /**
     * Forge strips this method on a dedicated server, so only client-side registration is valid.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public IMessage onMessage(TimeSyncPacket message, MessageContext ctx) {
        // System.currentTimeMillis inside setTimeOffset is read when this task runs, not when the
        // packet arrived.
        Minecraft.func_71410_x().func_152344_a(() -> {
            ClientHelper.setTimeOffset(message.timeMillis, message.pingMillis);
        });
        // Null: no reply.
        return null;
    }
}
