/*
 * Message carrying a lap number and a time, written as an int then a long, twelve bytes in all.
 */
package eu.fendano.stopky.common.networking.packet;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class RaceTimePacket implements IMessage {
    public int lap;
    public long time;

    public RaceTimePacket() {};

    public RaceTimePacket(int lap, long time) {
        this.lap = lap;
        this.time = time;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        // Reads must follow the write order in toBytes, since the buffer carries no field tags.
        this.lap = buf.readInt();
        this.time = buf.readLong();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        buf.writeInt(this.lap);
        buf.writeLong(this.time);
    }
}
