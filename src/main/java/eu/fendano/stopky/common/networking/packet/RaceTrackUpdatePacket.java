/*
 * Message carrying a whole race track: its id, the sphere start, the cube finish and the list of
 * sphere checkpoints. toBytes writes them in that order and fromBytes rebuilds a new RaceTrack
 * from the same sequence, so both sides must change together. A null track is sent as placeholder
 * values in the same layout with a checkpoint count of zero.
 */
package eu.fendano.stopky.common.networking.packet;

import eu.fendano.stopky.common.checkpoint.CubeCheckpoint;
import eu.fendano.stopky.common.checkpoint.SphereCheckpoint;
import eu.fendano.stopky.common.racetrack.RaceTrack;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.math.Vec3i;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class RaceTrackUpdatePacket implements IMessage {
    public RaceTrack raceTrack;

    public RaceTrackUpdatePacket() {}

    public RaceTrackUpdatePacket(RaceTrack raceTrack) {
        this.raceTrack = raceTrack;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        // The id string comes first, matching func_180714_a in toBytes.
        this.raceTrack = new RaceTrack(buf.func_150789_c(48));

        this.raceTrack.setStartPos(new Vec3i(buf.readInt(), buf.readInt(), buf.readInt()), buf.readInt());
        // Arguments are read in order: posA x, y, z, posB x, y, z, height, depth, matching the
        // writes in toBytes.
        this.raceTrack.setFinishPos(new Vec3d(buf.readDouble(), buf.readDouble(), buf.readDouble()), new Vec3d(buf.readDouble(), buf.readDouble(), buf.readDouble()), buf.readInt(), buf.readInt());

        // load checkpoints
        ArrayList<SphereCheckpoint> checkpoints = new ArrayList<>();

        // The count is written as three times the checkpoint number and divided back here: four
        // checkpoints send 12, read as 4, and then 16 ints follow.
        int checkpointsLen = buf.readInt() / 3;
        for (int i = 0; i < checkpointsLen; i++) {
            checkpoints.add(new SphereCheckpoint(new Vec3i(buf.readInt(), buf.readInt(), buf.readInt()), buf.readInt()));
        }
        this.raceTrack.setCheckpoints(checkpoints);
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        if (this.raceTrack != null) {
            buf.func_180714_a(this.raceTrack.getId());

            SphereCheckpoint startPos = this.raceTrack.getStartPos();
            buf.writeInt(startPos.getPosition().func_177958_n());
            buf.writeInt(startPos.getPosition().func_177956_o());
            buf.writeInt(startPos.getPosition().func_177952_p());
            buf.writeInt(startPos.getRadius());

            CubeCheckpoint finishPos = this.raceTrack.getFinishPos();
            buf.writeDouble(finishPos.getPosA().field_72450_a);
            buf.writeDouble(finishPos.getPosA().field_72448_b);
            buf.writeDouble(finishPos.getPosA().field_72449_c);
            buf.writeDouble(finishPos.getPosB().field_72450_a);
            buf.writeDouble(finishPos.getPosB().field_72448_b);
            buf.writeDouble(finishPos.getPosB().field_72449_c);
            buf.writeInt(finishPos.getHeight());
            buf.writeInt(finishPos.getDepth());

            // save checkpoints
            buf.writeInt(this.raceTrack.getCheckpoints().size() * 3);
            for (SphereCheckpoint checkpoint : this.raceTrack.getCheckpoints()) {
                buf.writeInt(checkpoint.getPosition().func_177958_n());
                buf.writeInt(checkpoint.getPosition().func_177956_o());
                buf.writeInt(checkpoint.getPosition().func_177952_p());
                buf.writeInt(checkpoint.getRadius());
            }
        } else {

            // The placeholder layout mirrors the real one: four ints for the start, six doubles
            // for the finish corners, then height, depth and a checkpoint count of zero, so
            // fromBytes builds a track with no checkpoints.
            buf.func_180714_a("");

            buf.writeInt(0);
            buf.writeInt(0);
            buf.writeInt(0);
            buf.writeInt(0);

            buf.writeDouble(0);
            buf.writeDouble(0);
            buf.writeDouble(0);
            buf.writeDouble(0);
            buf.writeDouble(0);
            buf.writeDouble(0);

            buf.writeInt(0);
            buf.writeInt(0);
            buf.writeInt(0);
        }
    }
}
