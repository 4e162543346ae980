/*
 * Server command "ping" that reports a ping value in milliseconds. With no argument it reports the
 * sender's own value, and with one argument it reports the value of the player named by that
 * argument. Tab completion supplies player names for the first argument only.
 */
package eu.fendano.stopky.server.commands;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class PingCommand extends CommandBase {

    @Override
    public String func_71517_b() {
        return "ping";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/ping [player]";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Returns true for every server and sender, so this check refuses no one.
        return true;
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos pos) {
        // Completions come only while the first argument is being typed. They are drawn from the
        // player list reached through FMLCommonHandler's server instance and mapped through
        // func_70005_c_. Later arguments get an empty list.
        if(args.length == 1) {
            return func_175762_a(args, FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al().func_181057_v().stream().map(EntityPlayer::func_70005_c_).collect(Collectors.toList()));
        }
        return Collections.emptyList();
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length == 0) {
            // A sender that is not an EntityPlayerMP, such as the console, gets a chat reply
            // instead of an exception.
            if (sender instanceof EntityPlayerMP) {
                EntityPlayerMP player = (EntityPlayerMP) sender;
                int ping = player.field_71138_i;
                player.func_145747_a(new TextComponentString("Your ping: " + ping + " ms"));
            } else {
                sender.func_145747_a(new TextComponentString("Only players have a ping."));
            }
        } else if (args.length == 1) {
            // The single argument is resolved through func_184888_a, and the target's
            // field_71138_i is reported to the sender, not to the target.
            EntityPlayerMP target = func_184888_a(server, sender, args[0]);
            int ping = target.field_71138_i;
            sender.func_145747_a(new TextComponentString(target.func_70005_c_() + "'s ping: " + ping + " ms"));
        } else {
            // Two or more arguments are rejected with the same usage text that func_71518_a
            // returns.
            throw new CommandException("Usage: /ping [player]");
        }
    }

}
