/*
 * Sets up the dedicated-server side of the mod: the server config in pre-init, the seven
 * client-bound packet types in init, and the event handlers and three server commands whenever a
 * server starts. Forge's lifecycle runs pre-init, then init, then post-init before any server
 * starting, so the packets are registered before any command can send them.
 */
package eu.fendano.stopky.server.proxy;

import eu.fendano.stopky.common.Stopky;
import eu.fendano.stopky.common.config.StopkyConfig;
import eu.fendano.stopky.common.networking.handler.EmptyHandler;
import eu.fendano.stopky.common.networking.packet.RaceCheckpointPacket;
import eu.fendano.stopky.common.networking.packet.RaceTabPacket;
import eu.fendano.stopky.common.networking.packet.RaceTimePacket;
import eu.fendano.stopky.common.networking.packet.RaceTrackSetPacket;
import eu.fendano.stopky.common.networking.packet.RaceTrackUpdatePacket;
import eu.fendano.stopky.common.networking.packet.RaceUpdatePacket;
import eu.fendano.stopky.common.networking.packet.TimeSyncPacket;
import eu.fendano.stopky.common.proxy.IProxy;
import eu.fendano.stopky.common.race.RaceManager;
import eu.fendano.stopky.server.commands.PingCommand;
import eu.fendano.stopky.server.commands.RaceCommand;
import eu.fendano.stopky.server.commands.RaceTrackCommand;
import eu.fendano.stopky.server.proxy.events.ConnectionEvent;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Dedicated server proxy mod side
 */
public class ServerProxy implements IProxy
{

    @Override
    public void preInit(FMLPreInitializationEvent event)
    {
        // Runs first, so the config is in place before later stages and commands run.
        StopkyConfig.registerConfigServer(event);
    }

    @Override
    public void init(FMLInitializationEvent event)
    {
        // Discriminators 0 to 6 identify each packet type on the wire, so the client must register
        // the same classes under the same numbers. With Side.CLIENT the handler runs on the
        // receiving client, and the server needs these registrations so that it can encode and
        // send the packets.
        Stopky.NETWORK.registerMessage(new EmptyHandler(), TimeSyncPacket.class, 0, Side.CLIENT);
        Stopky.NETWORK.registerMessage(new EmptyHandler(), RaceTrackUpdatePacket.class, 1, Side.CLIENT);
        Stopky.NETWORK.registerMessage(new EmptyHandler(), RaceTrackSetPacket.class, 2, Side.CLIENT);
        Stopky.NETWORK.registerMessage(new EmptyHandler(), RaceUpdatePacket.class, 3, Side.CLIENT);
        Stopky.NETWORK.registerMessage(new EmptyHandler(), RaceCheckpointPacket.class, 4, Side.CLIENT);
        Stopky.NETWORK.registerMessage(new EmptyHandler(), RaceTabPacket.class, 5, Side.CLIENT);
        Stopky.NETWORK.registerMessage(new EmptyHandler(), RaceTimePacket.class, 6, Side.CLIENT);
    }

    @Override
    public void postInit(FMLPostInitializationEvent event)
    {

    }

    @Override
    public void serverStarting(FMLServerStartingEvent event)
    {
        // Registering a Class rather than an instance subscribes only that class's static handler
        // methods.
        MinecraftForge.EVENT_BUS.register(RaceManager.class);
        MinecraftForge.EVENT_BUS.register(ConnectionEvent.class);
        // Register commands
        event.registerServerCommand(new RaceTrackCommand());
        event.registerServerCommand(new RaceCommand());
        event.registerServerCommand(new PingCommand());
    }

}
