/*
 * Forge mod entry point that holds shared constants and singletons for the rest of the mod: the
 * mod id and version, a logger, a network channel, a pretty-printing Gson, and the data
 * directories for race tracks and statements. Each lifecycle handler passes its event straight to
 * proxy, which Forge fills with the client or server implementation, so the per-side work runs in
 * Forge's lifecycle order.
 */
package eu.fendano.stopky.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import eu.fendano.stopky.common.proxy.IProxy;

import java.io.File;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(
        modid = Stopky.MODID,
        name = "Stopky",
        version = Stopky.VERSION,
        guiFactory = "eu.fendano.stopky.common.config.ConfigGuiFactory"
)

public class Stopky
{
    public static final String MODID = "stopky";
    public static final String VERSION = "a2.2.0";

    public static final Logger LOGGER = LogManager.getLogger(Stopky.MODID);

    /**
     * Set by StopkyConfig's register methods during pre-init to the mod's folder inside the
     * configuration directory; null until then.
     */
    public static File config;

    public static SimpleNetworkWrapper NETWORK = NetworkRegistry.INSTANCE.newSimpleChannel(Stopky.MODID);

    public static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .create();

    /**
     * Relative paths, so they resolve against the process working directory, not against the
     * config folder.
     */
    public static final File RACE_TRACKS_DIR = new File(MODID + "/race_tracks");
    public static final File STATEMENTS_DIR = new File(MODID + "/statements");

    @SidedProxy(clientSide = "eu.fendano.stopky.client.proxy.ClientProxy", serverSide = "eu.fendano.stopky.server.proxy.ServerProxy")
    public static IProxy proxy;

    @Mod.EventHandler
    public static void preInit(FMLPreInitializationEvent event)
    {
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event)
    {
        proxy.init(event);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event)
    {
        proxy.postInit(event);
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) { proxy.serverStarting(event); }
}
