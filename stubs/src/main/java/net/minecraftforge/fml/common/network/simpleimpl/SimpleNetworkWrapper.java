// Stand-in for Forge's simple network channel, written for this project: messages to the local client's player are encoded and decoded for real.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.relauncher.Side;

import org.apache.logging.log4j.LogManager;

public class SimpleNetworkWrapper {
    private final String name;
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<>();
    private final Map<Class<? extends IMessage>, Integer> discriminators = new HashMap<>();
    private final Map<Integer, IMessageHandler<IMessage, ?>> handlers = new HashMap<>();

    public SimpleNetworkWrapper(String name) {
        this.name = name;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            registerMessage(handler.getDeclaredConstructor().newInstance(), type, discriminator, side);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Side is ignored here, while Forge registers the handler only for that side.
     */
    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> type, int discriminator, Side side) {
        types.put(discriminator, type);
        discriminators.put(type, discriminator);
        handlers.put(discriminator, (IMessageHandler<IMessage, ?>) handler);
    }

    /** Like Forge's channel, a null player gets nothing: the channel logs it and the caller goes on. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (player == null) {
            LogManager.getLogger("FML").error("PLAYER target expects a Player arg");
            return;
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminators.get(message.getClass()));
        message.toBytes(buf);
        // Only a local connection receives anything, while Forge sends to any player's connection.
        if (player.field_71135_a.local) {
            receive(buf);
        }
    }

    private void receive(ByteBuf buf) {
        int discriminator = buf.readByte();
        try {
            IMessage message = types.get(discriminator).getDeclaredConstructor().newInstance();
            message.fromBytes(buf);
            // Runs on the sender's thread and drops the reply, which Forge would send back.
            handlers.get(discriminator).onMessage(message, new MessageContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Channel " + name + " cannot read message " + discriminator, e);
        }
    }
}
