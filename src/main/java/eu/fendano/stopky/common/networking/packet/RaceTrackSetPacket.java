/*
 * Message carrying an id and one sphere checkpoint, sent as five ints: the id, three coordinates
 * of the position, then the radius.
 */
package eu.fendano.stopky.common.networking.packet;

import eu.fendano.stopky.common.checkpoint.SphereCheckpoint;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.Vec3i;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class RaceTrackSetPacket implements IMessage {
    public int id;
    public SphereCheckpoint checkpoint;

    public RaceTrackSetPacket() {};

    public RaceTrackSetPacket(int id, SphereCheckpoint checkpoint) {
        this.id = id;
        this.checkpoint = checkpoint;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        this.id = buf.readInt();
        // Arguments are evaluated left to right, so the three coordinate ints go into the Vec3i in
        // the order written and the radius is read last.
        this.checkpoint = new SphereCheckpoint(new Vec3i(buf.readInt(), buf.readInt(), buf.readInt()), buf.readInt());
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        buf.writeInt(this.id);
        // Coordinates go out as func_177958_n, func_177956_o, func_177952_p, the same order the
        // Vec3i constructor takes them back.
        buf.writeInt(this.checkpoint.getPosition().func_177958_n());
        buf.writeInt(this.checkpoint.getPosition().func_177956_o());
        buf.writeInt(this.checkpoint.getPosition().func_177952_p());
        buf.writeInt(this.checkpoint.getRadius());
    }
}
