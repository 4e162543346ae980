// Stand-in for Minecraft's command error, written for this project: the arguments are formatted into the text.
package net.minecraft.command;

public class CommandException extends Exception {
    public CommandException(String message, Object... objects) {
        super(String.format(message, objects));
    }
}
