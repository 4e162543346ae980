/*
 * Hands each RaceTimePacket's lap and time to RaceHandler.setLapTime, deferring the call into a
 * task passed to func_152344_a instead of running it in onMessage.
 */
package eu.fendano.stopky.client.networking.handler;

import eu.fendano.stopky.common.networking.packet.RaceTimePacket;
import eu.fendano.stopky.common.race.RaceHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class RaceTimeHandler implements IMessageHandler<RaceTimePacket, IMessage> {
    /**
     * Stripped from dedicated-server builds by Forge, so this handler can only be registered for
     * the client side.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public IMessage onMessage(RaceTimePacket message, MessageContext ctx) {
        // lap and time are read from the captured message when the task runs.
        Minecraft.func_71410_x().func_152344_a(() -> {
            RaceHandler.setLapTime(message.lap, message.time);
        });
        // Null: no reply packet.
        return null;
    }
}
