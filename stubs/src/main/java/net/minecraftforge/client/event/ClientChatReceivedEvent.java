// Stand-in for Forge's client chat event, written for this project.
package net.minecraftforge.client.event;

import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.common.eventhandler.Event;

public class ClientChatReceivedEvent extends Event {
    private final ChatType type;
    /**
     * Final here, but Forge's event lets handlers replace the message.
     */
    private final ITextComponent message;

    public ClientChatReceivedEvent(ChatType type, ITextComponent message) {
        this.type = type;
        this.message = message;
    }

    public ChatType getType() {
        return type;
    }

    public ITextComponent getMessage() {
        return message;
    }
}
