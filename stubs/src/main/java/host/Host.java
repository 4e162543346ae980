// Host example, written for this project: it does Forge's and Minecraft's part for the mod. It loads the mod, lets players join,
// type commands and move, ticks the server and draws the local client's frame as text, one line of standard input at a time.
package host;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.client.resources.I18n;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.client.config.GuiConfig;
import net.minecraftforge.fml.client.config.IConfigElement;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.relauncher.Side;

import org.lwjgl.input.Keyboard;

public class Host {
    public static final String MOD_CLASS = "eu.fendano.stopky.common.Stopky";

    /** False on a dedicated server, which has no client. */
    public final boolean client;
    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft mc;
    private final Class<?> modClass;
    private final Object mod;
    private final Map<String, EntityPlayerMP> players = new LinkedHashMap<>();
    private EntityPlayerMP localPlayer;

    public static void main(String[] args) throws Exception {
        Host host = new Host(args.length == 0 || !args[0].equals("server"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                host.run(line);
            } catch (Exception e) {
                System.out.println("[host] cannot run \"" + line + "\": " + e);
            }
        }
        System.out.println("[host] end of input, server stopped");
    }

    /** Loads the mod as Forge does, for a client with its integrated server or for a dedicated server. */
    public Host(boolean client) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        this.client = client;
        FMLCommonHandler.instance().server = server;
        FMLCommonHandler.instance().setEffectiveSide(Side.SERVER);
        mc = client ? Minecraft.func_71410_x() : null;
        modClass = Class.forName(MOD_CLASS);
        mod = modClass.getDeclaredConstructor().newInstance();
        for (Field field : modClass.getDeclaredFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                field.set(mod, Class.forName(client ? proxy.clientSide() : proxy.serverSide()).getDeclaredConstructor().newInstance());
            }
        }
        lifecycle(new FMLPreInitializationEvent(new File("config")));
        // Only the sound-event registry gets a RegistryEvent.Register here. Forge posts one for
        // each registry, between pre-initialization and initialization.
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(ForgeRegistries.SOUND_EVENTS));
        lifecycle(new FMLInitializationEvent());
        lifecycle(new FMLPostInitializationEvent());
        String modid = modClass.getAnnotation(Mod.class).modid();
        try (BufferedReader lang = new BufferedReader(new InputStreamReader(Host.class.getResourceAsStream("/assets/" + modid + "/lang/en_us.lang"), StandardCharsets.UTF_8))) {
            for (String line = lang.readLine(); line != null; line = lang.readLine()) {
                if (line.contains("=")) {
                    I18n.translations.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
                }
            }
        }
        lifecycle(new FMLServerStartingEvent(server));
        System.out.println("[host] " + modid + " loaded, " + (client ? "client with integrated server" : "dedicated server") + " started");
    }

    /** Calls the mod's @Mod.EventHandler methods that take this event. */
    private void lifecycle(Object event) throws Exception {
        for (Method method : modClass.getDeclaredMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                method.invoke(Modifier.isStatic(method.getModifiers()) ? null : mod, event);
            }
        }
    }

    private void side(Side side) {
        FMLCommonHandler.instance().setEffectiveSide(client ? side : Side.SERVER);
    }

    /** The client runs what its message handlers scheduled. */
    private void runClientTasks() {
        if (client) {
            side(Side.CLIENT);
            mc.runScheduledTasks();
            side(Side.SERVER);
        }
    }

    public EntityPlayerMP player(String name) {
        EntityPlayerMP player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name + " has joined");
        }
        return player;
    }

    /** Runs one line of the session; see README. */
    public void run(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        runClientTasks();
        switch (words[0]) {
            case "join":
                join(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
                break;
            case "leave":
                leave(words[1]);
                break;
            case "op":
                // The level is set on the player directly. In the game, it comes from the server's
                // ops list.
                player(words[1]).permissionLevel = 4;
                break;
            case "tick":
                // Ticks run only when asked for, each one a START then an END ServerTickEvent with
                // nothing in between. A running game server ticks on its own, about twenty times a
                // second, and updates the world within each tick.
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
                    MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
                }
                break;
            case "sleep":
                Thread.sleep(Long.parseLong(words[1]));
                break;
            case "key":
                Keyboard.setKeyDown(Keyboard.class.getField("KEY_" + words[1]).getInt(null), words[2].equals("down"));
                break;
            case "render":
                side(Side.CLIENT);
                render();
                break;
            case "chat":
                side(Side.CLIENT);
                MinecraftForge.EVENT_BUS.post(new ClientChatReceivedEvent(ChatType.CHAT, new TextComponentString("<" + words[1] + "> " + line.trim().split("\\s+", 3)[2])));
                break;
            case "config":
                side(Side.CLIENT);
                config(line.trim().substring("config".length()).trim());
                break;
            default:
                ICommandSender sender = words[0].equals("console") ? server : player(words[0]);
                if (words[1].equals("move")) {
                    move((EntityPlayerMP) sender, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                } else if (words[1].equals("tab")) {
                    List<String> args = new ArrayList<>(Arrays.asList(words).subList(3, words.length));
                    if (line.endsWith(" ")) {
                        args.add("");
                    }
                    CommandBase command = server.commands.get(words[2].substring(1));
                    // The block position is always passed as null. The game passes the block the
                    // player is looking at, when there is one.
                    System.out.println("[" + sender.func_70005_c_() + " tab] " + String.join(", ", command.func_184883_a(server, sender, args.toArray(new String[0]), null)));
                } else {
                    command(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
                }
        }
        side(Side.SERVER);
        runClientTasks();
    }

    private void join(String name, int ping) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        EntityPlayerMP player = new EntityPlayerMP(profile);
        // Ping is set directly here. The game measures it from keep-alive packets.
        player.field_71138_i = ping;
        if (client && localPlayer == null) {
            localPlayer = player;
            player.field_71135_a.local = true;
            mc.field_71439_g = new EntityPlayerSP(profile);
            mc.field_71441_e = new WorldClient();
            mc.connection = new NetHandlerPlayClient();
            for (EntityPlayerMP other : players.values()) {
                mc.connection.playerInfos.put(other.func_110124_au(), new NetworkPlayerInfo(new GameProfile(other.func_110124_au(), other.func_70005_c_())));
            }
        }
        if (client && mc.connection != null) {
            mc.connection.playerInfos.put(profile.getId(), new NetworkPlayerInfo(profile));
        }
        players.put(name, player);
        server.func_184103_al().func_181057_v().add(player);
        System.out.println("[host] " + name + " joined" + (player == localPlayer ? " as the local client's player" : ""));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void leave(String name) {
        EntityPlayerMP player = player(name);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(name);
        server.func_184103_al().func_181057_v().remove(player);
        System.out.println("[host] " + name + " left");
        if (player == localPlayer) {
            runClientTasks();
            side(Side.CLIENT);
            MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
            mc.field_71439_g = null;
            mc.field_71441_e = null;
            mc.connection = null;
            localPlayer = null;
        } else if (client && mc.connection != null) {
            mc.connection.playerInfos.remove(player.func_110124_au());
        }
    }

    private void move(EntityPlayerMP player, double x, double y, double z) {
        player.moveTo(x, y, z);
        if (player == localPlayer) {
            mc.field_71439_g.moveTo(x, y, z);
        }
    }

    /** As the game runs a typed command: permission first, then the command; errors reach the sender in red. */
    private void command(ICommandSender sender, String name, String[] args) {
        CommandBase command = server.commands.get(name);
        try {
            if (command == null) {
                // The game sends the translated key commands.generic.notFound here. This host
                // writes the English text directly.
                throw new CommandException("Unknown command. Try /help for a list of commands");
            }
            if (!command.func_184882_a(server, sender)) {
                throw new CommandException("commands.generic.permission");
            }
            command.func_184881_a(server, sender, args);
        } catch (CommandException e) {
            // The message is sent as plain text, untranslated and without the exception's format
            // arguments. The game instead builds a TextComponentTranslation from the key and its
            // error objects, so here a permission failure prints the raw key
            // commands.generic.permission.
            sender.func_145747_a(new TextComponentString(e.getMessage()).func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
        } catch (RuntimeException e) {
            e.printStackTrace(System.out);
            sender.func_145747_a(new TextComponentString("An unexpected error occurred trying to execute that command").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
        }
    }

    /** One frame of the local client: the world, the overlay, then every other player with its tag. */
    private void render() {
        EntityPlayerSP self = mc.field_71439_g;
        if (self == null) {
            System.out.println("[render] no world to draw");
            return;
        }
        MinecraftForge.EVENT_BUS.post(new RenderWorldLastEvent(1.0f));
        if (mc.field_71474_y.field_74321_H.func_151470_d() && !MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.PLAYER_LIST))) {
            mc.field_71456_v.func_175181_h().func_175249_a(427, mc.field_71441_e.func_96441_U(), null);
        }
        RenderGameOverlayEvent.Text text = new RenderGameOverlayEvent.Text();
        MinecraftForge.EVENT_BUS.post(text);
        for (String left : text.getLeft()) {
            System.out.println("[render left] " + left);
        }
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(RenderGameOverlayEvent.ElementType.ALL));
        for (EntityPlayerMP other : players.values()) {
            if (other == localPlayer) {
                continue;
            }
            if (!MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Specials.Pre<>(other))) {
                System.out.println("[render] vanilla name tag " + other.func_70005_c_());
            }
            MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(other, 1.0f, other.field_70165_t - self.field_70165_t, other.field_70163_u - self.field_70163_u, other.field_70161_v - self.field_70161_v));
        }
    }

    /** Opens the config screen as Forge's mod list does, sets one setting through it and closes it. */
    private void config(String setting) throws Exception {
        IModGuiFactory factory = (IModGuiFactory) Class.forName(modClass.getAnnotation(Mod.class).guiFactory()).getDeclaredConstructor().newInstance();
        GuiScreen screen = factory.createConfigGui(null);
        mc.func_147108_a(screen);
        String name = setting.substring(0, setting.indexOf('=')).trim();
        for (IConfigElement element : ((GuiConfig) screen).configElements) {
            if (element.getName().equals(name)) {
                element.set(setting.substring(setting.indexOf('=') + 1).trim());
                System.out.println("[host] config screen set " + name);
            }
        }
        mc.func_147108_a(null);
    }
}
