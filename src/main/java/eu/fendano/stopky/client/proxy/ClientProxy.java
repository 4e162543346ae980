/*
 * Client-side proxy that Forge drives through the mod lifecycle: pre-init loads the client config
 * and puts the sound registry listener on the event bus, init binds seven client-bound packet
 * types to their handlers and registers six render and event listener classes, and post-init does
 * nothing. When a server starts inside this client, serverStarting hands the event to a new
 * ServerProxy, but only if that class can be loaded. All registrations go to shared static
 * channels and buses (Stopky.NETWORK, MinecraftForge.EVENT_BUS), so the calls have effect only in
 * Forge's pre-init, init order.
 */
package eu.fendano.stopky.client.proxy;

import eu.fendano.stopky.client.events.ClientChatReceiveEvent;
import eu.fendano.stopky.client.events.ConnectionEvents;
import eu.fendano.stopky.client.events.CustomSoundEvent;
import eu.fendano.stopky.client.events.EntityViewRenderEvents;
import eu.fendano.stopky.client.networking.handler.RaceCheckpointHandler;
import eu.fendano.stopky.client.networking.handler.RaceTabHandler;
import eu.fendano.stopky.client.networking.handler.RaceTimeHandler;
import eu.fendano.stopky.client.networking.handler.RaceTrackSetHandler;
import eu.fendano.stopky.client.networking.handler.RaceTrackUpdateHandler;
import eu.fendano.stopky.client.networking.handler.RaceUpdateHandler;
import eu.fendano.stopky.client.networking.handler.TimeSyncHandler;
import eu.fendano.stopky.client.render.RaceWorldRenderer;
import eu.fendano.stopky.client.render.RenderGameOverlay;
import eu.fendano.stopky.client.render.TrackEditorWorld;
import eu.fendano.stopky.common.Stopky;
import eu.fendano.stopky.common.config.StopkyConfig;
import eu.fendano.stopky.common.networking.packet.RaceCheckpointPacket;
import eu.fendano.stopky.common.networking.packet.RaceTabPacket;
import eu.fendano.stopky.common.networking.packet.RaceTimePacket;
import eu.fendano.stopky.common.networking.packet.RaceTrackSetPacket;
import eu.fendano.stopky.common.networking.packet.RaceTrackUpdatePacket;
import eu.fendano.stopky.common.networking.packet.RaceUpdatePacket;
import eu.fendano.stopky.common.networking.packet.TimeSyncPacket;
import eu.fendano.stopky.common.proxy.IProxy;
import eu.fendano.stopky.server.proxy.ServerProxy;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Implementation of IProxy for client side
 *
 */
public class ClientProxy implements IProxy {

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        // Client config is registered first in pre-init, ahead of any listener that might read its
        // values.
        StopkyConfig.registerConfigClient(event);
        // Forge fires the registry events between pre-init and init, so this one must be on the
        // bus before then.
        MinecraftForge.EVENT_BUS.register(CustomSoundEvent.class);
    }

    @Override
    public void init(FMLInitializationEvent event) {
        // Each discriminator from 0 to 6 must be unique on the NETWORK channel and match the id
        // the sender uses for the same packet class; reusing an id would route one packet type to
        // another's handler. Side.CLIENT means these handlers run when the client receives the
        // packet.
        Stopky.NETWORK.registerMessage(TimeSyncHandler.class, TimeSyncPacket.class, 0, Side.CLIENT);

        Stopky.NETWORK.registerMessage(RaceTrackUpdateHandler.class, RaceTrackUpdatePacket.class, 1, Side.CLIENT);
        Stopky.NETWORK.registerMessage(RaceTrackSetHandler.class, RaceTrackSetPacket.class, 2, Side.CLIENT);

        Stopky.NETWORK.registerMessage(RaceUpdateHandler.class, RaceUpdatePacket.class, 3, Side.CLIENT);
        Stopky.NETWORK.registerMessage(RaceCheckpointHandler.class, RaceCheckpointPacket.class, 4, Side.CLIENT);
        Stopky.NETWORK.registerMessage(RaceTabHandler.class, RaceTabPacket.class, 5, Side.CLIENT);
        Stopky.NETWORK.registerMessage(RaceTimeHandler.class, RaceTimePacket.class, 6, Side.CLIENT);

        // Classes rather than instances are registered, so only their static @SubscribeEvent
        // methods receive events, as RaceWorldRenderer's methods are written.
        MinecraftForge.EVENT_BUS.register(RenderGameOverlay.class);
        MinecraftForge.EVENT_BUS.register(TrackEditorWorld.class);
        MinecraftForge.EVENT_BUS.register(RaceWorldRenderer.class);
        MinecraftForge.EVENT_BUS.register(ConnectionEvents.class);
        MinecraftForge.EVENT_BUS.register(ClientChatReceiveEvent.class);
        MinecraftForge.EVENT_BUS.register(EntityViewRenderEvents.class);
    }

    @Override
    public void postInit(FMLPostInitializationEvent event) {

    }

    /**
     * Lets a server started inside this client, such as a singleplayer world, run the same
     * server-side start-up as a dedicated server.
     */
    @Override
    public void serverStarting(FMLServerStartingEvent event) {
        // Class.forName loads the class before anything uses it; if it cannot be found, the
        // exception is swallowed and no server start-up work happens.
        try {
            // Only start the server proxy when its class is available
            Class.forName("eu.fendano.stopky.server.proxy.ServerProxy");

            ServerProxy serverProxy = new ServerProxy();
            serverProxy.serverStarting(event);

        } catch (ClassNotFoundException ignored) {
        }
    }
}
