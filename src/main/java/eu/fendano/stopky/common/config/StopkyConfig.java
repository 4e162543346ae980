/*
 * Loads the client and server configuration files into public static fields that other code reads
 * directly. The register methods create the mod's folder inside Forge's configuration directory,
 * record it in Stopky.config and open one file per side. Each init method builds a Configuration,
 * and each load method reads every entry with its default and writes the file back only when Forge
 * reports a change. A load method reads through its Configuration, so its init method must have
 * run first.
 */
package eu.fendano.stopky.common.config;

import eu.fendano.stopky.common.Stopky;

import java.io.File;

import net.minecraftforge.common.config.Configuration;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

public class StopkyConfig
{
    public static Configuration configClient;
    public static Configuration configServer;

    // Client config
    public static boolean OLD_RENDER_MODE = false;
    public static String PING_SOUND = "block.note_block.pling";
    public static float PLAYER_TAG_SCALE = 0.5f;
    public static String PLAYER_TAG_NAME_COLOR = "#FFFFFF";
    public static String PLAYER_TAG_POSITION_COLOR = "#00FF00";
    public static String PLAYER_TAG_TIME_COLOR = "#FFFF00";

    /**
     * Derived from PLAYER_TAG_SCALE in loadClient: a scale of 0.5 gives 0.025 and 0.125, and the
     * maximum passed for that entry, 1.5, gives 0.075 and 0.375.
     */
    public static float MIN_SCALE;
    public static float MAX_SCALE;

    // Server config
    public static Integer CHECKPOINT_RADIUS = 10;

    public static void initClient(File configFile)
    {
        configClient = new Configuration(configFile);
        loadClient();
    }

    public static void loadClient()
    {
        String category = "client";

        OLD_RENDER_MODE = configClient.getBoolean("Old Render Mode", category, false, "Toggle old render mode for map editor");
        PING_SOUND = configClient.getString("Ping sound", category, "block.note_block.pling", "Resource path for the ping sound");

        PLAYER_TAG_SCALE = configClient.getFloat("Player Tag - Scale", category, 0.5f, 0.1f, 1.5f, "Scale of the player tag above players");
        PLAYER_TAG_NAME_COLOR = configClient.getString("Player Tag - Name Color", category, "#FFFFFF", "...");
        PLAYER_TAG_POSITION_COLOR = configClient.getString("Player Tag - Position Color", category, "#00FF00", "...");
        PLAYER_TAG_TIME_COLOR = configClient.getString("Player Tag - Time Color", category, "#FFFF00", "...");

        MIN_SCALE = 0.05f*PLAYER_TAG_SCALE;
        MAX_SCALE = 0.25f*PLAYER_TAG_SCALE;

        // Saving only on change leaves the file untouched when every entry was already present
        // with a value.
        if(configClient.hasChanged())
        {
            configClient.save();
        }
    }

    public static void initServer(File configFile)
    {
        configServer = new Configuration(configFile);
        loadServer();
    }

    public static void loadServer()
    {
        String category = "server";

        CHECKPOINT_RADIUS = configServer.getInt("Default checkpoint radius", category, 10, 1, 100, "Int for the size radius of a checkpoint");

        if(configServer.hasChanged())
        {
            configServer.save();
        }
    }

    public static void registerConfigClient(FMLPreInitializationEvent event)
    {
        // Assigns the same folder as registerConfigServer, so calling both leaves one value in
        // Stopky.config.
        Stopky.config = new File(event.getModConfigurationDirectory() + "/" + Stopky.MODID);
        Stopky.config.mkdirs();
        StopkyConfig.initClient(new File(Stopky.config.getPath(), Stopky.MODID + "-client.cfg"));
    }

    public static void registerConfigServer(FMLPreInitializationEvent event)
    {
        Stopky.config = new File(event.getModConfigurationDirectory() + "/" + Stopky.MODID);
        Stopky.config.mkdirs();
        StopkyConfig.initServer(new File(Stopky.config.getPath(), Stopky.MODID + "-server.cfg"));
    }
}
