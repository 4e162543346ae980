/*
 * Passes the RaceTrackUpdatePacket's raceTrack object to RaceTrackHandler.updateRaceTrack, inside
 * a task handed to func_152344_a rather than called directly from onMessage.
 */
package eu.fendano.stopky.client.networking.handler;

import eu.fendano.stopky.common.networking.packet.RaceTrackUpdatePacket;
import eu.fendano.stopky.common.racetrack.RaceTrackHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class RaceTrackUpdateHandler implements IMessageHandler<RaceTrackUpdatePacket, IMessage> {
    /**
     * Forge strips this method on a dedicated server, so the handler only works registered for the
     * client side.
     */
    @SideOnly(Side.CLIENT)
    @Override
    public IMessage onMessage(RaceTrackUpdatePacket message, MessageContext ctx) {
        // The same raceTrack reference the packet holds is what updateRaceTrack receives.
        Minecraft.func_71410_x().func_152344_a(() -> {
            RaceTrackHandler.updateRaceTrack(message.raceTrack);
        });
        // Null: no response.
        return null;
    }
}
