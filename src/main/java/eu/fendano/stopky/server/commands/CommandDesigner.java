/*
 * Describes a command and its nested subcommands as a tree. From that tree it renders chat help in
 * which each subcommand line has box-drawing branches, a grey description, a click action that
 * suggests the full command and a hover tooltip that shows the usage. commandChain carries the
 * path from the root, so every node can print its complete command without walking back up the
 * tree.
 */
package eu.fendano.stopky.server.commands;

import java.util.ArrayList;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;

public class CommandDesigner {

    private final String command;
    private final String description;
    private final String usage;
    /**
     * The space-separated path from the root, e.g. root "race" with subcommand "create" gives
     * "race create".
     */
    private final String commandChain;

    private ArrayList<CommandDesigner> subcommands;

    private CommandDesigner(String command, String description, String usage, String commandChain) {
        this.command = command;
        this.description = description;
        this.usage = usage;
        this.commandChain = commandChain;
    }

    public CommandDesigner(String command, String description, String usage) {
        this(command, description, usage, command);
    }

    public CommandDesigner(String command, String description) {
        this(command, description, "", command);
    }

    /**
     * Returns the parent rather than the new child, so calls chain on the same level. To nest
     * deeper, call getSubcommand on the child and add to it there.
     */
    public CommandDesigner addSubcommand(String command, String description, String usage) {
        if(subcommands == null) subcommands = new ArrayList<>();
        subcommands.add(new CommandDesigner(command, description, usage, commandChain + " " + command));
        return this;
    }

    public CommandDesigner addSubcommand(String command, String description) {
        if(subcommands == null) subcommands = new ArrayList<>();
        subcommands.add(new CommandDesigner(command, description, "", commandChain + " " + command));
        return this;
    }

    /**
     * A linear search returns the first child whose name matches exactly, or null if there is
     * none.
     */
    public CommandDesigner getSubcommand(String command) {
        if(subcommands == null) return null;
        for(CommandDesigner subcommand : subcommands) {
            if(subcommand.command.equals(command)) return subcommand;
        }
        return null;
    }

    public ITextComponent getUsageText() {
        return new TextComponentString("/" + commandChain + " " + usage);
    }

    /**
     * The header is "/command" followed by " - description" in grey, and the subcommand tree is
     * appended after it.
     */
    public ITextComponent generateUsage() {
        ITextComponent component = new TextComponentString("/" + command)
                .func_150257_a(new TextComponentString(" - " + description + "\n").func_150255_a(new Style().func_150238_a(TextFormatting.GRAY)));
        component.func_150257_a(generateSubUsage(1, command));
        return component;
    }

    private ITextComponent generateSubUsage(int spacing, String commandChain) {
        ITextComponent component = new TextComponentString("");
        // A command without subcommands has nothing to list
        if(subcommands == null) return component;
        // i counts down from the number of children, so only the last child gets "└ ". With three
        // children the output is ├, ├, └.
        int i = subcommands.size();
        for(CommandDesigner subcommand : subcommands) {
            component.func_150257_a(new TextComponentString((i == 1 ? "└ " : "├ ") + subcommand.command)
                            .func_150257_a(new TextComponentString(" - " + subcommand.description + "\n").func_150255_a(new Style().func_150238_a(TextFormatting.GRAY)))
                            .func_150255_a(new Style().func_150241_a(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/" + commandChain + " " + subcommand.command))
                                    .func_150209_a(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new TextComponentString("/" + commandChain + " " + subcommand.command + (!subcommand.usage.isEmpty() ? " " + subcommand.usage : "")))))
            );
            if(subcommand.subcommands != null && subcommand.subcommands.size() > 0) {
                // Recursion extends the chain with this child's name, so grandchildren suggest
                // "/root child grandchild".
                component.func_150257_a(subcommand.generateSubUsage(spacing + 1, commandChain + " " + subcommand.command));
            }
            i--;
        }
        return component;
    }

}
