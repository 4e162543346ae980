/*
 * Runs the /racetrack command, through which a player creates, loads, edits, saves and closes
 * their loaded race track, and tab-completes subcommand names and track ids. Execution needs a
 * player sender. It then either prints one subcommand's usage text from the static commandUsage
 * description or dispatches on the first argument. Edits go to the RaceTrack that RaceTrackManager
 * returns for that player. Create, load, save and close send the whole loaded track to that
 * client, while placing the start area or a checkpoint sends only that sphere. Numbers go through
 * parseNumber, so bad input becomes -1 and fails the positive checks.
 */
package eu.fendano.stopky.server.commands;

import eu.fendano.stopky.common.Stopky;
import eu.fendano.stopky.common.checkpoint.SphereCheckpoint;
import eu.fendano.stopky.common.networking.packet.RaceTrackSetPacket;
import eu.fendano.stopky.common.networking.packet.RaceTrackUpdatePacket;
import eu.fendano.stopky.common.racetrack.RaceTrack;
import eu.fendano.stopky.common.racetrack.RaceTrackManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.math.Vec3i;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

/**
 * Registered as a server command by ServerProxy when the server starts; it keeps no per-instance
 * state, only the static commandUsage and DEFAULT_RADIUS.
 */
public class RaceTrackCommand extends CommandBase
{

    @Override
    public String func_71517_b()
    {
        // getFormattedUsage passes this same string, together with level 2, to the sender check.
        return "racetrack";
    }

    @Override
    public String func_71518_a(ICommandSender sender)
    {
        // Short plain form that names only four subcommands; the full listing of all twelve is
        // built by commandUsage in getFormattedUsage.
        return "/racetrack <create|save|load|list> <id>";
    }

    public ITextComponent getFormattedUsage(ICommandSender sender)
    {
        // Senders that pass the check at level 2 get the generated listing of every subcommand,
        // and all others get the red refusal text in its place.
        if (sender.func_70003_b(2, func_71517_b()))
        {
            return commandUsage.generateUsage();
        }
        else
        {
            return new TextComponentString("Only OPs or players with permissions level 2 or higher can use this command!").func_150255_a(new Style().func_150238_a(TextFormatting.RED));
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos)
    {
        // The first argument completes against the twelve subcommand names, which includes close
        // even though the short usage string omits it.
        if (args.length == 1)
        {
            return func_175762_a(args, Arrays.asList("create", "save", "close", "load", "list", "set_laps", "set_start", "set_finish_a", "set_finish_b", "set_finish_height", "set_finish_depth", "set_checkpoint"));
        }
        else if (args.length == 2 && !args[0].startsWith("set_"))
        {
            // The second argument completes against the manager's track ids for any subcommand not
            // starting with "set_", so create, load, save, close and list are all offered ids.
            return func_175762_a(args, RaceTrackManager.getRaceTracks());
        }
        // Any third or later argument, and the second argument of every set_ subcommand, gets no
        // suggestions.
        return Collections.emptyList();
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException
    {
        // Every manager call below passes the value from player.func_110124_au(), so the command
        // refuses any sender that is not a player.
        if (sender instanceof EntityPlayerMP)
        {
            EntityPlayerMP player = (EntityPlayerMP) sender;
            // A bare "/racetrack" with no arguments falls through to the full usage listing.
            if (args.length > 0)
            {
                // Subcommands that take an argument show their usage when called without one
                if (args.length != 1 || args[0].equals("list") || args[0].equals("save") || args[0].equals("close") || args[0].equals("loaded") || args[0].equals("set_start") || args[0].equals("set_finish_a") || args[0].equals("set_finish_b") || args[0].equals("set_checkpoint"))
                {
                    // Reaching this switch means either two or more arguments, or a single
                    // argument naming a subcommand that needs none. For example, "/racetrack
                    // create" alone goes to the usage branch at the end, so the create and load
                    // cases can read args[1] without a length check, while "/racetrack set_start"
                    // comes here and uses the default radius.
                    switch (args[0])
                    {
                        case "list":
                        {
                            // Any extra arguments after list are ignored.
                            sender.func_145747_a(new TextComponentString("Available Race Tracks: " + String.join(", ", RaceTrackManager.getRaceTracks())));
                            return;
                        }
                        case "create":
                        {
                            // Lowercasing with Locale.ROOT turns "MyTrack" into "mytrack"
                            // regardless of the server's locale, and load lowercases the same way,
                            // so both commands work on the same id.
                            boolean didCreate = RaceTrackManager.createRaceTrack(player.func_110124_au(), args[1].toLowerCase(Locale.ROOT));
                            if (didCreate)
                            {
                                // The client only gets a track update when the manager reports
                                // success.
                                sendUpdateToClient(player);
                                sender.func_145747_a(new TextComponentString("Race Track " + args[1].toLowerCase(Locale.ROOT) + " created."));
                            }
                            else
                            {
                                sender.func_145747_a(new TextComponentString("Race Track " + args[1].toLowerCase(Locale.ROOT) + " could not be created."));
                            }
                            return;
                        }
                        case "load":
                        {
                            boolean didLoad = RaceTrackManager.loadRaceTrack(player.func_110124_au(), args[1].toLowerCase(Locale.ROOT));
                            if (didLoad)
                            {
                                sendUpdateToClient(player);
                                player.func_145747_a(new TextComponentString("Loaded race track " + args[1].toLowerCase(Locale.ROOT)));
                            }
                            else
                            {
                                player.func_145747_a(new TextComponentString("Failed to load race track " + args[1].toLowerCase(Locale.ROOT) + " (check console)"));
                            }
                            return;
                        }
                        case "save":
                        {
                            String savedTrack = RaceTrackManager.saveRaceTrack(player.func_110124_au());
                            // The update is sent before the result is checked, so the client gets
                            // the manager's current loaded track whether or not the save worked.
                            sendUpdateToClient(player);
                            // The returned string chooses the message: "!error" marks a failed
                            // save, an empty string means no track was loaded, and anything else
                            // is the saved id.
                            if (savedTrack.equals("!error"))
                            {
                                player.func_145747_a(new TextComponentString("Failed to load race track " + savedTrack + " (check console)"));
                            }
                            else if (savedTrack.equals(""))
                            {
                                player.func_145747_a(new TextComponentString("No race track is loaded!"));
                            }
                            else
                            {
                                player.func_145747_a(new TextComponentString("Saved race track " + savedTrack));
                            }
                            return;
                        }
                        case "close":
                        {
                            String closedTrack = RaceTrackManager.closeRaceTrack(player.func_110124_au());
                            // As with save, the client is updated in every case, here with
                            // whatever getLoadedTrack returns once the track is closed.
                            sendUpdateToClient(player);
                            if (closedTrack.equals(""))
                            {
                                player.func_145747_a(new TextComponentString("No race track is loaded!"));
                            }
                            else
                            {
                                player.func_145747_a(new TextComponentString("Closed race track " + closedTrack));
                            }
                            return;
                        }
                        case "loaded":
                        {
                            // Only reads the manager's state and sends nothing to the client.
                            RaceTrack currentTrack = RaceTrackManager.getLoadedTrack(player.func_110124_au());
                            if (currentTrack != null)
                            {
                                player.func_145747_a(new TextComponentString("Currently loaded race track: " + currentTrack.getId()));
                            }
                            else
                            {
                                player.func_145747_a(new TextComponentString("You have currently not loaded race track."));
                            }
                            return;
                        }
                        case "set_laps":
                        case "set_start":
                        case "set_finish_a":
                        case "set_finish_b":
                        case "set_finish_height":
                        case "set_finish_depth":
                        case "set_checkpoint":
                        {
                            // All seven set_ subcommands need a loaded track; without one the
                            // player gets the message at the bottom of this case.
                            RaceTrack currentTrack = RaceTrackManager.getLoadedTrack(player.func_110124_au());
                            if (currentTrack != null)
                            {
                                switch (args[0])
                                {
                                    case "set_laps":
                                    {
                                        // parseNumber turns "abc", "3.5" and out-of-range input
                                        // into -1, so those fail this check along with "0" and
                                        // "-2". Because the same string has already parsed, the
                                        // Integer.parseInt below cannot throw.
                                        if (args.length <= 1 || parseNumber(args[1]) <= 0)
                                        {
                                            player.func_145747_a(new TextComponentString("Must be a valid number and above 0!"));
                                            return;
                                        }
                                        int lapCount = Integer.parseInt(args[1]);
                                        currentTrack.setLapCount(lapCount);
                                        player.func_145747_a(new TextComponentString("Laps count set to " + currentTrack.getLapCount()));
                                        return;
                                    }
                                    case "set_start":
                                    {
                                        // The start area is placed at the player's block position,
                                        // with DEFAULT_RADIUS when no radius is given.
                                        int radius = DEFAULT_RADIUS;
                                        if (args.length >= 2)
                                        {
                                            // "set_start 8" gives radius 8, while "set_start 0" or
                                            // "set_start x" is refused and leaves the start
                                            // unchanged.
                                            if (parseNumber(args[1]) <= 0)
                                            {
                                                player.func_145747_a(new TextComponentString("Must be a valid number and above 0!"));
                                                return;
                                            }
                                            radius = Integer.parseInt(args[1]);
                                        }
                                        currentTrack.setStartPos(player.func_180425_c(), radius);
                                        // The block coordinates are wrapped in a Vec3d only for
                                        // the message, so they print with decimals, for example
                                        // 10.0 rather than 10.
                                        player.func_145747_a(new TextComponentString("Start position set to " + new Vec3d(player.func_180425_c().func_177958_n(), player.func_180425_c().func_177956_o(), player.func_180425_c().func_177952_p()) + (args.length >= 2 ? " with radius " : " with default radius ") + radius));
                                        // The client takes the start area as id -1.
                                        sendSetToClient(player, -1, radius, player.func_180425_c());
                                        return;
                                    }
                                    case "set_finish_a":
                                    {
                                        // The finish corners are taken from the player's block
                                        // position, and unlike the start and checkpoints no packet
                                        // goes to the client for finish edits.
                                        currentTrack.setFinishPosA(player.func_180425_c());
                                        player.func_145747_a(new TextComponentString("Finish position A set to " + currentTrack.getFinishPos().getPosA()));
                                        return;
                                    }
                                    case "set_finish_b":
                                    {
                                        currentTrack.setFinishPosB(player.func_180425_c());
                                        player.func_145747_a(new TextComponentString("Finish position B set to " + currentTrack.getFinishPos().getPosB()));
                                        return;
                                    }
                                    case "set_finish_height":
                                    {
                                        // Validated the same way as set_laps: the value must parse
                                        // as a whole number above 0.
                                        if (args.length <= 1 || parseNumber(args[1]) <= 0)
                                        {
                                            player.func_145747_a(new TextComponentString("Must be a valid number and above 0!"));
                                            return;
                                        }
                                        int height = Integer.parseInt(args[1]);
                                        currentTrack.setFinishHeight(height);
                                        player.func_145747_a(new TextComponentString("Finish height set to " + currentTrack.getFinishPos().getHeight()));
                                        return;
                                    }
                                    case "set_finish_depth":
                                    {
                                        if (args.length <= 1 || parseNumber(args[1]) <= 0)
                                        {
                                            player.func_145747_a(new TextComponentString("Must be a valid number and above 0!"));
                                            return;
                                        }
                                        int depth = Integer.parseInt(args[1]);
                                        currentTrack.setFinishDepth(depth);
                                        player.func_145747_a(new TextComponentString("Finish depth set to " + currentTrack.getFinishPos().getDepth()));
                                        return;
                                    }
                                    case "set_checkpoint":
                                    {
                                        if (args.length >= 2)
                                        {
                                            // For example, "set_checkpoint 8 2" stores checkpoint
                                            // 2 with radius 8, while "set_checkpoint 8" appends a
                                            // checkpoint of radius 8.
                                            if (parseNumber(args[1]) > 0)
                                            {
                                                int radius = Integer.parseInt(args[1]);
                                                int id;
                                                // An id of 0 or more places the checkpoint under
                                                // that id on the track. A missing, negative or
                                                // non-numeric id appends a new checkpoint, and the
                                                // track assigns the id.
                                                if (args.length >= 3 && parseNumber(args[2]) >= 0)
                                                {
                                                    id = Integer.parseInt(args[2]);
                                                    currentTrack.setCheckpoint(id, radius, player.func_180425_c());
                                                }
                                                else
                                                {
                                                    // The id the track hands back is used in both the
                                                    // message and the client packet, so the client
                                                    // learns the assigned id.
                                                    id = currentTrack.addCheckpoint(radius, player.func_180425_c());
                                                }
                                                player.func_145747_a(new TextComponentString("Checkpoint " + id + " set to " + new Vec3d(player.func_180425_c().func_177958_n(), player.func_180425_c().func_177956_o(), player.func_180425_c().func_177952_p()) + " with radius " + radius));
                                                sendSetToClient(player, id, radius, player.func_180425_c());
                                            }
                                            else
                                            {
                                                // A radius of 0, a negative radius or a non-numeric
                                                // radius is refused even when a valid id follows.
                                                player.func_145747_a(new TextComponentString("Must be a valid number and above 0!"));
                                            }
                                            return;
                                        }
                                        // With no arguments at all, a checkpoint with
                                        // DEFAULT_RADIUS (5) is appended at the player's position.
                                        int id = currentTrack.addCheckpoint(DEFAULT_RADIUS, player.func_180425_c());
                                        player.func_145747_a(new TextComponentString("Checkpoint " + id + " set to " + new Vec3d(player.func_180425_c().func_177958_n(), player.func_180425_c().func_177956_o(), player.func_180425_c().func_177952_p()) + " with default radius " + DEFAULT_RADIUS));
                                        sendSetToClient(player, id, DEFAULT_RADIUS, player.func_180425_c());
                                        return;
                                    }
                                }
                            }
                            else
                            {
                                player.func_145747_a(new TextComponentString("You have currently not loaded race track."));
                            }
                            return;
                        }
                        default:
                        {
                            // Reached for an unknown first argument given with more arguments, for
                            // example "/racetrack foo bar", which gets the full usage listing.
                            sender.func_145747_a(getFormattedUsage(sender));
                            break;
                        }
                    }
                }
                else
                {
                    // A lone subcommand that needs an argument, such as "/racetrack set_laps",
                    // gets only that subcommand's usage line from commandUsage.
                    sender.func_145747_a(commandUsage.getSubcommand(args[0]).getUsageText());
                }
            }
            else
            {
                sender.func_145747_a(getFormattedUsage(sender));
            }
        }
        else
        {
            // Console and command-block senders end here, because the track state is tied to a
            // player.
            sender.func_145747_a(new TextComponentString("Only players can execute this command!"));
        }
    }

    private void sendUpdateToClient(EntityPlayerMP player)
    {
        // The packet is built from getLoadedTrack, which can return null (the "loaded" case checks
        // for it), so after a close the packet carries whatever is left for that player.
        Stopky.NETWORK.sendTo(new RaceTrackUpdatePacket(RaceTrackManager.getLoadedTrack(player.func_110124_au())), player);
    }

    /**
     * Returns -1 for an argument that is not a whole number, so the checks above take it as negative.
     */
    private static int parseNumber(String arg)
    {
        try
        {
            // A literal "-1" also returns -1, and any other negative number passes through
            // unchanged, so callers treat every result below 1 as invalid. A value such as
            // "3000000000" overflows int, throws, and so becomes -1.
            return Integer.parseInt(arg);
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    private void sendSetToClient(EntityPlayerMP player, int id, int radius, Vec3i checkpointPos)
    {
        // The client receives the position and radius as a SphereCheckpoint under the given id;
        // set_start passes -1 to mark the start area.
        Stopky.NETWORK.sendTo(new RaceTrackSetPacket(id, new SphereCheckpoint(checkpointPos, radius)), player);
    }

    /**
     * Shared static description that drives both the full listing and the per-subcommand usage
     * text. Arguments in angle brackets are required and those in parentheses are optional, which
     * matches how the command handles them: create without an id shows usage, while set_start and
     * set_checkpoint fall back to DEFAULT_RADIUS.
     */
    public static CommandDesigner commandUsage = new CommandDesigner("racetrack", "create and manage tracks")
            .addSubcommand("create", "create a new race track", "<track_id>")
            .addSubcommand("save", "save the current race track")
            .addSubcommand("close", "close the current race track")
            .addSubcommand("list", "list all loaded race tracks")
            .addSubcommand("load", "load a race track", "<track_id>")
            .addSubcommand("set_laps", "set the number of laps", "<lap_count>")
            .addSubcommand("set_start", "set the start position to your current position", "(radius)")
            .addSubcommand("set_finish_a", "set the finish position to your current position")
            .addSubcommand("set_finish_b", "set the finish position to your current position")
            .addSubcommand("set_finish_height", "set the finish position", "<height>")
            .addSubcommand("set_finish_depth", "set the finish position", "<depth>")
            .addSubcommand("set_checkpoint", "set the finish position", "(radius) (checkpoint_id)");
    /**
     * The default checkpoint radius
     */
    private static final int DEFAULT_RADIUS = 5;
}
