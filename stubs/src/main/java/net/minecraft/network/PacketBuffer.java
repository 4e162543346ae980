// Stand-in for Minecraft's packet buffer, written for this project: it wraps a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PacketBuffer {
    private final ByteBuf buf;

    public PacketBuffer(ByteBuf buf) {
        this.buf = buf;
    }

    public int readInt() {
        return buf.readInt();
    }

    public void writeInt(int value) {
        buf.writeInt(value);
    }

    public long readLong() {
        return buf.readLong();
    }

    public void writeLong(long value) {
        buf.writeLong(value);
    }

    public double readDouble() {
        return buf.readDouble();
    }

    public void writeDouble(double value) {
        buf.writeDouble(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    public byte readByte() {
        return buf.readByte();
    }

    public void writeByte(int value) {
        buf.writeByte(value);
    }

    public UUID func_179253_g() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    public void func_179252_a(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
    }

    /** A length, then UTF-8 bytes; more than four bytes a character of maxLength is refused. */
    public String func_150789_c(int maxLength) {
        // The length is a plain four-byte int here; Minecraft reads a VarInt length, and too long
        // a string throws a DecoderException.
        int length = buf.readInt();
        if (length > maxLength * 4) {
            throw new IllegalStateException("String too long: " + length + " bytes");
        }
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void func_180714_a(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Written as a four-byte int, not Minecraft's VarInt.
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
    }
}
