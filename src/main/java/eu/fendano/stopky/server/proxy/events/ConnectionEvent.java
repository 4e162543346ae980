/*
 * Handles server-side player login and logout: on login it sends the joining client a time sync
 * packet stamped with the server's clock, and on logout it removes the player from their race
 * session if they are registered there as a spectator.
 */
package eu.fendano.stopky.server.proxy.events;

import eu.fendano.stopky.common.Stopky;
import eu.fendano.stopky.common.networking.packet.TimeSyncPacket;
import eu.fendano.stopky.common.race.RaceManager;
import eu.fendano.stopky.common.race.RaceSession;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ConnectionEvent {
    @SubscribeEvent
    @SideOnly(Side.SERVER)
    public static void onClientJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // The cast to EntityPlayerMP is what sendTo needs, so other player types get no sync
        // packet.
        if (event.player instanceof EntityPlayerMP)
            sendTimeSyncToClient((EntityPlayerMP) event.player, System.currentTimeMillis());
    }

    @SubscribeEvent
    @SideOnly(Side.SERVER)
    public static void onClientLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID playerId = event.player.func_110124_au();
        RaceSession raceSession = RaceManager.getRace(playerId);
        // A null session is skipped, and a player in a race who is not a spectator stays in it.
        if (raceSession != null && raceSession.containsSpectator(playerId))
            RaceManager.leaveRace(event.player.func_110124_au());
    }

    private static void sendTimeSyncToClient(EntityPlayerMP player, long time) {
        // The packet carries the server's millisecond time together with the player's
        // field_71138_i value.
        Stopky.NETWORK.sendTo(new TimeSyncPacket(time, player.field_71138_i), player);
    }
}
