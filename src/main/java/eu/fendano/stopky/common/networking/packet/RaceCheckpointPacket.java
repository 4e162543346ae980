/*
 * Message carrying a single int id, sent as four bytes.
 */
package eu.fendano.stopky.common.networking.packet;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class RaceCheckpointPacket implements IMessage {
    public int id;

    /**
     * The no-argument constructor lets the network layer create an empty instance that fromBytes
     * then fills.
     */
    public RaceCheckpointPacket() {};

    public RaceCheckpointPacket(int id) {
        this.id = id;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        this.id = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        buf.writeInt(this.id);
    }
}
