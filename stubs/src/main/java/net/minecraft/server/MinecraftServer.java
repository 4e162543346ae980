// Stand-in for Minecraft's server, written for this project: the console and the registered commands.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;

public class MinecraftServer implements ICommandSender {
    public final Map<String, CommandBase> commands = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);

    public PlayerList func_184103_al() {
        return playerList;
    }

    @Override
    public String func_70005_c_() {
        return "console";
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        // Printed to standard output with formatting codes stripped; Minecraft's server logs the
        // message instead.
        System.out.println("[console] " + TextFormatting.strip(component.func_150260_c()));
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return true;
    }
}
