/*
 * Message carrying one racer's RaceTime, or null. A leading boolean says whether a time follows;
 * when it does, toBytes writes the lap count, spectator flag, state byte, position, current lap,
 * passed checkpoint index and best lap time, then three longs per lap, and fromBytes rebuilds a
 * RaceTime from those fields in the same order.
 */
package eu.fendano.stopky.common.networking.packet;

import eu.fendano.stopky.common.race.RaceState;
import eu.fendano.stopky.common.racetrack.Lap;
import eu.fendano.stopky.common.racetrack.RaceTime;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class RaceUpdatePacket implements IMessage {
    public RaceTime raceTime;

    public RaceUpdatePacket() {}

    public RaceUpdatePacket(RaceTime raceTime) {
        this.raceTime = raceTime;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        if(buf.readBoolean()) {
            // The first int goes to the RaceTime constructor; the loop below then reads as many
            // lap triples as getLapCount returns.
            this.raceTime = new RaceTime(buf.readInt());
            this.raceTime.setSpectator(buf.readBoolean());
            // The state travels as the byte from getIndexByte and is turned back by
            // RaceState.fromIndex.
            this.raceTime.setState(RaceState.fromIndex(buf.readByte()));
            this.raceTime.setPosition(buf.readInt());
            this.raceTime.setCurrentLap(buf.readInt());
            this.raceTime.setPassedCheckpoint(buf.readInt());
            this.raceTime.setBestLapTime(buf.readLong());

            ArrayList<Lap> laps = new ArrayList<>(this.raceTime.getLapCount());
            int lapCount = this.raceTime.getLapCount();
            for(int i = 0; i < lapCount; i++) {
                Lap lap = new Lap(buf.readLong());
                lap.setEndTime(buf.readLong());
                lap.setTime(buf.readLong());

                laps.add(lap);
            }

            this.raceTime.setLaps(laps);
        } else {
            this.raceTime = null;
        }
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        if(raceTime != null) {
            buf.writeBoolean(true);
            buf.writeInt(this.raceTime.getLapCount());
            buf.writeBoolean(this.raceTime.isSpectator());
            buf.writeByte(this.raceTime.getState().getIndexByte());
            buf.writeInt(this.raceTime.getPosition());
            buf.writeInt(this.raceTime.getCurrentLap());
            buf.writeInt(this.raceTime.getPassedCheckpointIndex());
            buf.writeLong(this.raceTime.getBestLapTime());

            // fromBytes reads exactly getLapCount lap triples, so getLaps must hold that many
            // entries or every later byte is misread.
            for(Lap lap : this.raceTime.getLaps()) {
                buf.writeLong(lap.getStartTime());
                buf.writeLong(lap.getEndTime());
                buf.writeLong(lap.getTime());
            }
        } else {
            // When raceTime is null, fromBytes checks only this false flag and sets its field to
            // null.
            buf.writeBoolean(false);
            buf.writeInt(0);
            buf.writeBoolean(false);
            buf.writeByte(0);
            buf.writeInt(0);
            buf.writeInt(0);
        }
    }
}
