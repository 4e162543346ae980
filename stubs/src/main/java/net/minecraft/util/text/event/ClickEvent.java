// Stand-in for Minecraft's chat click event, written for this project.
package net.minecraft.util.text.event;

public class ClickEvent {
    public enum Action {
        SUGGEST_COMMAND
    }

    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }
}
