/*
 * Message carrying a position and the racer table keyed by UUID. Layout: position, racer count,
 * then per racer its UUID followed by position, lap, passed checkpoint, lap time and best time.
 */
package eu.fendano.stopky.common.networking.packet;

import eu.fendano.stopky.common.race.RacerTab;

import io.netty.buffer.ByteBuf;

import java.util.LinkedHashMap;
import java.util.UUID;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class RaceTabPacket implements IMessage {
    public int position;
    /**
     * LinkedHashMap keeps insertion order, so racers decode in the order they were written.
     */
    public LinkedHashMap<UUID, RacerTab> racers;

    public RaceTabPacket() {

    }

    public RaceTabPacket(int position, LinkedHashMap<UUID, RacerTab> racers) {
        this.position = position;
        this.racers = racers;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);
        this.racers = new LinkedHashMap<>();

        this.position = buf.readInt();
        int racerCount = buf.readInt();

        for(int i = 0; i < racerCount; i++) {
            UUID uuid = buf.func_179253_g();

            // Java evaluates arguments left to right, so these reads follow the write order in
            // toBytes; reordering either side shifts every later field.
            racers.put(uuid, new RacerTab(uuid, buf.readInt(), buf.readInt(), buf.readInt(), buf.readLong(), buf.readLong()));
        }
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        PacketBuffer buf = new PacketBuffer(buffer);

        buf.writeInt(this.position);

        buf.writeInt(this.racers.size());
        for(RacerTab racer : this.racers.values()) {
            buf.func_179252_a(racer.getUuid());
            buf.writeInt(racer.getPosition());
            buf.writeInt(racer.getLap());
            buf.writeInt(racer.getPassedCheckpoint());
            buf.writeLong(racer.getLapTime());
            buf.writeLong(racer.getBestTime());
        }
    }
}
