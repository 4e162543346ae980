/*
 * Generic handler that accepts any message of type T, does nothing with it and returns null, so no
 * reply is sent.
 */
package eu.fendano.stopky.common.networking.handler;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class EmptyHandler<T extends IMessage> implements IMessageHandler<T, IMessage> {
    @Override
    public IMessage onMessage(T message, MessageContext ctx) {
        return null;
    }
}
