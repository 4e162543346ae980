/*
 * Forwards each RaceTrackSetPacket's id and checkpoint to RaceTrackHandler.setRaceTrack, inside a
 * task given to func_152344_a rather than applied directly in onMessage.
 */
package eu.fendano.stopky.client.networking.handler;

import eu.fendano.stopky.common.networking.packet.RaceTrackSetPacket;
import eu.fendano.stopky.common.racetrack.RaceTrackHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class RaceTrackSetHandler implements IMessageHandler<RaceTrackSetPacket, IMessage> {
    /**
     * Stripped on a dedicated server by Forge, so only client-side registration is valid.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public IMessage onMessage(RaceTrackSetPacket message, MessageContext ctx) {
        // id and checkpoint are read from the captured message at the moment the task executes.
        Minecraft.func_71410_x().func_152344_a(() -> {
            RaceTrackHandler.setRaceTrack(message.id, message.checkpoint);
        });
        // Null: no reply.
        return null;
    }
}
