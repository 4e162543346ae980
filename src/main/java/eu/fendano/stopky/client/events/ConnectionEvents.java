/*
 * Calls RaceHandler.clearRaceTime each time the client's connection to a server closes, so the
 * race time kept in RaceHandler is reset between connections.
 */
package eu.fendano.stopky.client.events;

import eu.fendano.stopky.common.race.RaceHandler;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class ConnectionEvents {
    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public static void onClientDisconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        RaceHandler.clearRaceTime();
    }
}
