/*
 * Runs the "/race" chat command. The first argument picks a subcommand, which is passed to
 * RaceManager or RaceTrackManager, and the result goes back to the sender as chat text. Execution
 * follows a fixed order. An empty argument list gets the usage text, and a lone subcommand word
 * that needs an id gets that subcommand's usage line. Admin subcommands must then pass a level-2
 * check, and only after that does the action switch run. Tab completion and usage text split on
 * the same level-2 check. The two static CommandDesigner fields hold the formatted help.
 */
package eu.fendano.stopky.server.commands;

import com.mojang.authlib.GameProfile;

import eu.fendano.stopky.common.race.RaceManager;
import eu.fendano.stopky.common.race.RaceSession;
import eu.fendano.stopky.common.racetrack.RaceTrackManager;
import eu.fendano.stopky.server.ServerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Extends the library CommandBase, so the server calls these overridden methods for naming, usage,
 * completion and execution.
 */
public class RaceCommand extends CommandBase {
    @Override
    public String func_71517_b() {
        // The same "race" string is passed as the second argument of the level-2 checks in the
        // usage and completion methods.
        return "race";
    }

    /**
     * Returns a plain one-line usage string. Senders passing the level-2 check see every
     * subcommand, and others see only list, join, spectate and leave.
     */
    @Override
    public String func_71518_a(ICommandSender sender) {
        if (sender.func_70003_b(2, func_71517_b())) {
            return "/race <list|load|clear|forcejoin|remove|start|stop|join|invite|invite-spectate|signs|spectate|spectators|leave> <id>";
        } else {
            return "/race <list|join|spectate|leave> <id>";
        }
    }

    /**
     * Formatted counterpart of the plain usage. It builds the help from commandUsageAdmin or
     * commandUsage, and execution sends it when there are no arguments or the subcommand is
     * unknown.
     */
    public ITextComponent getFormattedUsage(ICommandSender sender) {
        if (sender.func_70003_b(2, func_71517_b())) {
            return commandUsageAdmin.generateUsage();
        } else {
            return commandUsage.generateUsage();
        }
    }


    /**
     * Any sender may run the command at all. Restrictions are applied per subcommand inside
     * execution, where the admin subcommands throw the permission exception.
     */
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
    // The name of the method is obfuscated, but it basically says if the player can use this command or not
        return true;
    }

    /**
     * Chooses completion candidates by position and passes them, with args, to func_175762_a.
     * Position one offers subcommand words, and the level-2 list is longer. Position two offers
     * loaded race names for the listed subcommands, but not for "spectators" or "leave". Position
     * three of "load" offers track names. Position three onward of "forcejoin" offers online
     * player names, so several players can be completed in a row.
     */
    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        if (args.length == 1) {
            if (sender.func_70003_b(2, func_71517_b())) {
                return func_175762_a(args, Arrays.asList("list", "load", "clear", "forcejoin", "remove", "start", "stop", "join", "leave", "invite", "invite-spectate", "signs", "spectate", "spectators"));
            } else {
                return func_175762_a(args, Arrays.asList("list", "join", "spectate", "leave", "spectators"));
            }
        } else if (args[0].equals("load") && args.length == 3) {
            return func_175762_a(args, RaceTrackManager.getRaceTracks());
        } else if ((args[0].equals("remove") || args[0].equals("spectate") || args[0].equals("start") || args[0].equals("stop") || args[0].equals("join") || args[0].equals("clear") || args[0].equals("forcejoin") || args[0].equals("invite") || args[0].equals("invite-spectate")) && args.length == 2) {
            return func_175762_a(args, RaceManager.getRacesNames());
        } else if (args[0].equals("forcejoin") && args.length >= 3) {
            return func_175762_a(args, FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().stream().map(EntityPlayer::func_70005_c_).collect(Collectors.toList()));
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Dispatches one subcommand. Every branch answers through chat messages, except the level-2
     * failure, which throws a CommandException.
     */
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {

        if (args.length > 0) {
            // This early exit guarantees that every later case except list, leave, spectators and
            // signs has args[1] to read. For example, "/race start" alone stops here and prints
            // the start usage. It runs before the permission switch, so any sender sees admin
            // usage lines, always taken from commandUsageAdmin.
            if (args.length == 1 && !args[0].equals("list") && !args[0].equals("leave") && !args[0].equals("spectators") && !args[0].equals("signs")) {
                    sender.func_145747_a(commandUsageAdmin.getSubcommand(args[0]).getUsageText());
                return;
            }

            // The cases fall through to one shared check. Subcommands not listed here, such as
            // join, spectate, list, leave and spectators, skip it.
            switch (args[0]) {
                case "load":
                case "clear":
                case "forcejoin":
                case "remove":
                case "start":
                case "stop":
                case "invite":
                case "invite-spectate":
                case "signs":
                    // Check if sender has permission level 2
                    if (!sender.func_70003_b(2, args[0]))
                        throw new CommandException("commands.generic.permission");
            }

            switch (args[0]) {
                case "list":
                    sender.func_145747_a(new TextComponentString("Available Races: " + String.join(", ", RaceManager.getRacesNames())));
                    break;
                case "load":
                    // "load" needs both a race id and a track id, so two arguments are not enough
                    // even after the early check.
                    if (args.length < 3) {
                        sender.func_145747_a(commandUsageAdmin.getSubcommand(args[0]).getUsageText());
                        break;
                    }
                    // The display name defaults to the race id. Any words after the track id are
                    // joined with spaces to replace it. For example, "load r1 oval Night Cup"
                    // gives the id "r1", the track "oval" and the name "Night Cup".
                    String raceName = args[1];
                    if (args.length > 3) {
                        raceName = String.join(" ", Arrays.copyOfRange(args, 3, args.length));
                    }

                    // A false result is reported as a missing track, so loadRace's only failure
                    // shown to the user is an unknown track id.
                    boolean didLoad = RaceManager.loadRace(args[1], args[2], raceName);
                    if (didLoad) {
                        sender.func_145747_a(new TextComponentString("Race " + TextFormatting.GOLD + raceName + " (" + args[1] + ")" + TextFormatting.RESET + " loaded with map " + TextFormatting.GOLD + args[2] + TextFormatting.RESET));
                    } else {
                        sender.func_145747_a(new TextComponentString("Race track " + args[2] + " not found."));
                    }
                    break;
                case "clear":
                    // For clear, remove, start and stop, a false result is reported as the race
                    // not being loaded.
                    boolean didClear = RaceManager.clearRace(args[1]);
                    if (didClear) {
                        sender.func_145747_a(new TextComponentString("Race cleared"));
                    } else {
                        sender.func_145747_a(new TextComponentString("Race " + args[1] + " is not loaded.").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                    }
                    break;
                case "remove":
                    boolean gotRemoved = RaceManager.removeRace(args[1]);
                    if (gotRemoved) {
                        sender.func_145747_a(new TextComponentString("Race " + args[1] + " removed."));
                    } else {
                        sender.func_145747_a(new TextComponentString("Race " + args[1] + " is not loaded.").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                    }
                    break;
                case "start":
                    boolean didStart = RaceManager.startRace(args[1]);
                    if (didStart) {
                        sender.func_145747_a(new TextComponentString("Race " + args[1] + " started."));
                    } else {
                        sender.func_145747_a(new TextComponentString("Race " + args[1] + " is not loaded.").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                    }
                    break;
                case "stop":
                    boolean didStop = RaceManager.stopRace(args[1]);
                    if (didStop) {
                        sender.func_145747_a(new TextComponentString("Race " + args[1] + " stopped."));
                    } else {
                        sender.func_145747_a(new TextComponentString("Race " + args[1] + " is not loaded.").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                    }
                    break;
                case "join":
                    // Joining and spectating are keyed by the player's UUID from func_110124_au,
                    // so the sender must be a player entity.
                    if (sender instanceof EntityPlayerMP) {
                        EntityPlayerMP player = (EntityPlayerMP) sender;
                        boolean didJoined = RaceManager.joinRace(args[1], player.func_110124_au());
                        if (didJoined) {
                            sender.func_145747_a(new TextComponentString("Race " + args[1] + " joined."));
                        } else {
                            sender.func_145747_a(new TextComponentString("Could not join race " + args[1] + "!").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                        }
                    } else {
                        sender.func_145747_a(new TextComponentString("Only players can join races!").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                    }
                    break;
                case "forcejoin":
                    if (sender instanceof EntityPlayerMP) {
                        if (args.length > 2) {
                            // The race name is checked up front, because the loop below ignores
                            // the return values of joinRace and spectateRace.
                            if (!RaceManager.getRacesNames().contains(args[1])) {
                                sender.func_145747_a(new TextComponentString("You need to choose a valid race to forceinvite to!").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                                return;
                            }
                            // Every argument after the race id is a player name, and the single
                            // entry "*" selects everyone.
                            List<String> selectedRacers = new ArrayList<>();
                            selectedRacers.addAll(Arrays.asList(args).subList(2, args.length));

                            int racerCount = 0;
                            int spectatorCount = 0;

                            GameProfile[] onlinePlayers = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_152600_g();
                            // Each online profile, the sender included, is sorted into racer or
                            // spectator. Nobody online is left out. For example, with three
                            // players online and "forcejoin r1 Alice", the result is one racer and
                            // two spectators. The counts record calls made, not calls that
                            // succeeded.
                            for (GameProfile onlinePlayer : onlinePlayers) {
                                if (selectedRacers.contains(onlinePlayer.getName()) || selectedRacers.contains("*")) {
                                    RaceManager.joinRace(args[1], onlinePlayer.getId());
                                    racerCount++;
                                } else {
                                    RaceManager.spectateRace(args[1], onlinePlayer.getId());
                                    spectatorCount++;
                                }
                            }
                            sender.func_145747_a(new TextComponentString("Race " + args[1] + " filled with " + racerCount + " racers and " + spectatorCount + " spectators."));
                        } else {
                            sender.func_145747_a(new TextComponentString("You need to choose a race to invite to!").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                        }
                    } else {
                        sender.func_145747_a(new TextComponentString("Only players can forcejoin races!").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                    }
                    break;
                case "invite":
                    if (args.length >= 2) {
                        // The text asks players to click and send. The SUGGEST_COMMAND click event
                        // only fills the chat input with "/race join <id>", so the player still
                        // has to send it. The message goes to func_148539_a on the server's
                        // func_184103_al() object, not to the sender.
                        server.func_184103_al().func_148539_a(new TextComponentString(TextFormatting.GOLD + sender.func_70005_c_() + TextFormatting.RESET + " is inviting all players to come and join race " + TextFormatting.GOLD + args[1] + TextFormatting.RESET +TextFormatting.ITALIC + " (Click and send to join)" + TextFormatting.RESET).func_150255_a(new Style().func_150241_a(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/race join " + args[1]))));

                    } else {
                        sender.func_145747_a(new TextComponentString("You need to choose a race to invite to!").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                    }
                    break;
                case "invite-spectate":
                    if (args.length >= 2) {
                        // Same as invite, but the suggested text is "/race spectate <id>".
                        server.func_184103_al().func_148539_a(new TextComponentString(TextFormatting.GOLD + sender.func_70005_c_() + TextFormatting.RESET + " is inviting all players to come and spectate race " + TextFormatting.GOLD + args[1] + TextFormatting.RESET +TextFormatting.ITALIC + " (Click and send to join)" + TextFormatting.RESET).func_150255_a(new Style().func_150241_a(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/race spectate " + args[1]))));
                    } else {
                        sender.func_145747_a(new TextComponentString("You need to choose a race to invite to!").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                    }
                    break;
                case "spectate":
                    if (sender instanceof EntityPlayerMP) {
                        EntityPlayerMP player = (EntityPlayerMP) sender;
                        // Unlike join, a failure to spectate is sent without red styling.
                        boolean didJoined = RaceManager.spectateRace(args[1], player.func_110124_au());
                        if (didJoined) {
                            sender.func_145747_a(new TextComponentString("Now spectating race " + args[1] + "."));
                        } else {
                            sender.func_145747_a(new TextComponentString("Could not spectate race " + args[1] + "!"));
                        }
                    } else {
                        sender.func_145747_a(new TextComponentString("Only players can spectate races!").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                    }
                    break;
                case "spectators":
                    // The race is looked up directly in RaceManager.races, keyed by the id given.
                    // A lone "spectators" passes the early check and ends in the red error message
                    // here.
                    if (args.length >= 2 && RaceManager.races.containsKey(args[1])) {
                        List<UUID> spectators = RaceManager.races.get(args[1]).getSpectators();
                        if (spectators.isEmpty()) {
                            server.func_184103_al().func_148539_a(new TextComponentString("No one is spectating race " + args[1]));
                        } else {
                            // Each spectator UUID becomes an online player's name, or
                            // "Missing_Player" if the lookup returns null. The names are joined
                            // with commas and no spaces, and the result goes to the same
                            // func_148539_a call as the invites.
                            server.func_184103_al().func_148539_a(new TextComponentString("Specators of race " + args[1] + ": " + spectators.stream().map(uuid -> {
                                EntityPlayerMP player = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(uuid);
                                if (player != null) {
                                    return player.func_70005_c_();
                                }
                                return "Missing_Player";
                            }).collect(Collectors.joining(","))));
                        }
                    } else {
                        sender.func_145747_a(new TextComponentString("You need to choose a race to show spectators!").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                    }
                    break;
                case "leave":
                    if (sender instanceof EntityPlayerMP) {
                        EntityPlayerMP player = (EntityPlayerMP) sender;
                        // leaveRace needs only the UUID, since the race is found from the player.
                        // A sender who is not a player gets no reply at all.
                        boolean didLeft = RaceManager.leaveRace(player.func_110124_au());
                        if (didLeft) {
                            sender.func_145747_a(new TextComponentString("Race left."));
                        } else {
                            sender.func_145747_a(new TextComponentString("You aren't in any race to be able to leave.").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                        }
                    }
                    break;
                case "signs":
                    if (sender instanceof EntityPlayerMP) {
                        EntityPlayerMP player = (EntityPlayerMP) sender;
                        // The race comes from the sender's own membership, so "signs" takes no
                        // race id and works only for a player inside a race.
                        RaceSession raceSession = RaceManager.getRace(player.func_110124_au());
                        if (raceSession != null) {
                            // One sign per racer entry, made from that racer's display name and
                            // best lap time. A racer who is offline is labelled "UNKNOWN".
                            raceSession.getRacers().forEach((uuid, raceTime) -> {
                                EntityPlayerMP racer = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_177451_a(uuid);
                                ItemStack signStack = ServerUtils.generateTimeSign(racer != null ? racer.func_145748_c_() : new TextComponentString("UNKNOWN"), raceTime.getBestLapTime());

                                // make sure player can acquire all signs
                                if (!player.field_71071_by.func_70441_a(signStack)) {
                                    // Reached only when the inventory add returns false. The stack
                                    // is then handed to func_71019_a instead.
                                    player.func_71019_a(signStack, false);
                                }
                            });
                        } else {
                            sender.func_145747_a(new TextComponentString("You're not in race!").func_150255_a(new Style().func_150238_a(TextFormatting.RED)));
                        }
                    }
                    break;
                default:
                    // Two or more arguments with an unknown first word end here with the full
                    // formatted help.
                    sender.func_145747_a(getFormattedUsage(sender));
                    break;
            }
        } else {
            sender.func_145747_a(getFormattedUsage(sender));
        }

    }

    /**
     * Help for senders without the admin level. "spectators" and "leave" have no parameter text.
     */
    public static CommandDesigner commandUsage = new CommandDesigner("race", "manage races")
        .addSubcommand("list", "list all loaded races")
        .addSubcommand("join", "join a race", "<race_id>")
        .addSubcommand("spectate", "spectate a race", "<race_id>")
        .addSubcommand("spectators", "show spectators of a race")
        .addSubcommand("leave", "leave a race");

    /**
     * Full help. Besides formatting the admin usage, it answers every single-word usage lookup in
     * execution, so each subcommand that can be given alone needs an entry here.
     */
    public static CommandDesigner commandUsageAdmin = new CommandDesigner("race", "manage races")
        .addSubcommand("list", "list all loaded races")
        .addSubcommand("load", "create race from existing track", "<race_id> <track_id> (race_name)")
        .addSubcommand("remove", "remove a race", "<race_id>")
        .addSubcommand("start", "start a race", "<race_id>")
        .addSubcommand("stop", "stop a race", "<race_id>")
        .addSubcommand("join", "join a race", "<race_id>")
        .addSubcommand("spectate", "spectate a race", "<race_id>")
        .addSubcommand("spectators", "show spectators of a race")
        .addSubcommand("forcejoin", "USE WITH CAUTION! force put all written players in the chosen race, rest is added as spectators (you can use * to add everyone on the server)", "<race_id> (usernames|*) ...")
        .addSubcommand("invite", "invite players to race in a race", "<race_id>")
        .addSubcommand("invite-spectate", "invite players to spectate a race", "<race_id>")
        .addSubcommand("signs", "give yourself signs with racers name and time")
        .addSubcommand("leave", "leave a race")
        .addSubcommand("clear", "clear race times", "<race_id>");
}
