/*
 * Message carrying a time and a ping, both in milliseconds, written as a long then an int, twelve
 * bytes in all.
 */
package eu.fendano.stopky.common.networking.packet;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class TimeSyncPacket implements IMessage {
    public long timeMillis;
    public int pingMillis;

    public TimeSyncPacket() {

    }

    public TimeSyncPacket(long currentMillis, int pingMillis) {
        this.timeMillis = currentMillis;
        this.pingMillis = pingMillis;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        // Field order here must match toBytes: the long first, then the int.
        this.timeMillis = buf.readLong();
        this.pingMillis = buf.readInt();
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        buf.writeLong(this.timeMillis);
        buf.writeInt(this.pingMillis);
    }
}
