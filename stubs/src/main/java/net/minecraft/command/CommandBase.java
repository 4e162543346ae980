// Stand-in for Minecraft's command base class, written for this project.
package net.minecraft.command;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;

public abstract class CommandBase {
    public abstract String func_71517_b();

    public abstract String func_71518_a(ICommandSender sender);

    public abstract void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;

    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(4, func_71517_b());
    }

    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        return Collections.emptyList();
    }

    /** The options that start with the last argument, ignoring case. */
    public static List<String> func_175762_a(String[] args, Collection<?> possibleCompletions) {
        String last = args[args.length - 1].toLowerCase(Locale.ROOT);
        List<String> matches = new ArrayList<>();
        for (Object option : possibleCompletions) {
            if (option.toString().toLowerCase(Locale.ROOT).startsWith(last)) {
                matches.add(option.toString());
            }
        }
        return matches;
    }

    public static EntityPlayerMP func_184888_a(MinecraftServer server, ICommandSender sender, String target) throws CommandException {
        for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
            // Only exact, case-sensitive names match here; Minecraft also accepts selectors and
            // UUIDs, and matches names ignoring case.
            if (player.func_70005_c_().equals(target)) {
                return player;
            }
        }
        throw new CommandException("Player %s cannot be found", target);
    }
}
