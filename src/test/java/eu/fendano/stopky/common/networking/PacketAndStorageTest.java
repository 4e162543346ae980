/*
 * Checks that each network packet reads back the fields it writes, using roundTrip into a blank
 * instance. It also checks that RaceTrackManager keeps track ids that climb out of its folder off
 * the disk. The packet test covers tracks, race times, the racer tab, track edits, checkpoint and
 * lap-time messages, and time sync, including null and negative values. The storage test walks a
 * single editor through failed loads, a refused save, a save that works and a duplicate create.
 */
package eu.fendano.stopky.common.networking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.fendano.stopky.common.networking.packet.RaceCheckpointPacket;
import eu.fendano.stopky.common.networking.packet.RaceTabPacket;
import eu.fendano.stopky.common.networking.packet.RaceTimePacket;
import eu.fendano.stopky.common.networking.packet.RaceTrackSetPacket;
import eu.fendano.stopky.common.networking.packet.RaceTrackUpdatePacket;
import eu.fendano.stopky.common.networking.packet.RaceUpdatePacket;
import eu.fendano.stopky.common.networking.packet.TimeSyncPacket;
import eu.fendano.stopky.common.race.RaceState;
import eu.fendano.stopky.common.race.RacerTab;
import eu.fendano.stopky.common.racetrack.RaceTime;
import eu.fendano.stopky.common.racetrack.RaceTrack;
import eu.fendano.stopky.common.racetrack.RaceTrackManager;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.UUID;

import net.minecraft.util.math.Vec3d;
import net.minecraft.util.math.Vec3i;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

import org.junit.jupiter.api.Test;

class PacketAndStorageTest {
    /** Writes the message and reads it into the blank one; every byte written must be read. */
    private static <T extends IMessage> T roundTrip(IMessage message, T blank) {
        ByteBuf buf = Unpooled.buffer();
        // The blank reads from the same buffer the message wrote to, so the field order in toBytes
        // and fromBytes must match.
        message.toBytes(buf);
        blank.fromBytes(buf);
        assertEquals(0, buf.readableBytes());
        return blank;
    }

    @Test
    void packetsReadBackWhatTheyWrite() {
        RaceTrack track = new RaceTrack("oval");
        // The start sphere gets radius 4 at (1, 2, 3). addCheckpoint takes the radius first, then
        // the position.
        track.setStartPos(new Vec3i(1, 2, 3), 4);
        // The last argument is the finish depth, read back as 12. Fractional coordinates such as
        // 5.5 and 10.25 survive the trip.
        track.setFinishPos(new Vec3d(5.5, 6, 7), new Vec3d(8, 9, 10.25), 11, 12);
        track.addCheckpoint(13, new Vec3i(14, 15, 16));
        track.addCheckpoint(17, new Vec3i(18, 19, -20));
        RaceTrack read = roundTrip(new RaceTrackUpdatePacket(track), new RaceTrackUpdatePacket()).raceTrack;
        assertEquals("oval", read.getId());
        assertEquals(3, read.getStartPos().getPosition().func_177952_p());
        assertEquals(4, read.getStartPos().getRadius());
        assertEquals(5.5, read.getFinishPos().getPosA().field_72450_a);
        assertEquals(10.25, read.getFinishPos().getPosB().field_72449_c);
        assertEquals(12, read.getFinishPos().getDepth());
        assertEquals(2, read.getCheckpoints().size());
        assertEquals(-20, read.getCheckpoints().get(1).getPosition().func_177952_p());
        assertEquals(17, read.getCheckpoints().get(1).getRadius());
        // A null track is written so that it reads back as an empty track with id "" and no
        // checkpoints, not as null.
        RaceTrack none = roundTrip(new RaceTrackUpdatePacket(null), new RaceTrackUpdatePacket()).raceTrack;
        assertEquals("", none.getId());
        assertTrue(none.getCheckpoints().isEmpty());

        RaceTime time = new RaceTime(2);
        time.startRace(1000);
        // Lap 1 ran from 1000 to 3500, so the best lap is 2500 and lap 2, at index 1, starts at
        // 3500. The position and checkpoint index travel with the time.
        time.doLap(3500);
        time.setPosition(3);
        time.setPassedCheckpoint(1);
        RaceTime readTime = roundTrip(new RaceUpdatePacket(time), new RaceUpdatePacket()).raceTime;
        assertEquals(RaceState.RUNNING, readTime.getState());
        assertEquals(2, readTime.getLapCount());
        assertEquals(2, readTime.getCurrentLap());
        assertEquals(3, readTime.getPosition());
        assertEquals(1, readTime.getPassedCheckpointIndex());
        assertEquals(2500, readTime.getBestLapTime());
        assertEquals(3500, readTime.getLaps().get(1).getStartTime());
        assertFalse(readTime.isSpectator());
        ByteBuf padded = Unpooled.buffer();
        new RaceUpdatePacket(null).toBytes(padded);
        RaceUpdatePacket cleared = new RaceUpdatePacket(new RaceTime());
        cleared.fromBytes(padded);
        // A null time written to the buffer clears the time the reading packet already held.
        assertNull(cleared.raceTime);

        UUID racer = UUID.randomUUID();
        LinkedHashMap<UUID, RacerTab> tabs = new LinkedHashMap<>();
        // The RacerTab numbers come back in place: the third is the passed checkpoint and the last
        // is the best time.
        tabs.put(racer, new RacerTab(racer, 1, 2, 3, 4000L, 5000L));
        RaceTabPacket tab = roundTrip(new RaceTabPacket(7, tabs), new RaceTabPacket());
        assertEquals(7, tab.position);
        assertEquals(5000L, tab.racers.get(racer).getBestTime());
        assertEquals(3, tab.racers.get(racer).getPassedCheckpoint());

        // Negative ids and coordinates are read back with their sign.
        RaceTrackSetPacket set = roundTrip(new RaceTrackSetPacket(-1, new eu.fendano.stopky.common.checkpoint.SphereCheckpoint(new Vec3i(1, -2, 3), 9)), new RaceTrackSetPacket());
        assertEquals(-1, set.id);
        assertEquals(-2, set.checkpoint.getPosition().func_177956_o());
        assertEquals(9, set.checkpoint.getRadius());
        assertEquals(-2, roundTrip(new RaceCheckpointPacket(-2), new RaceCheckpointPacket()).id);
        // 65432 ms is the value that formatTime shows as "01:05.432".
        RaceTimePacket lapTime = roundTrip(new RaceTimePacket(2, 65432L), new RaceTimePacket());
        assertEquals(65432L, lapTime.time);
        TimeSyncPacket sync = roundTrip(new TimeSyncPacket(123456789L, 42), new TimeSyncPacket());
        assertEquals(123456789L, sync.timeMillis);
        assertEquals(42, sync.pingMillis);
    }

    @Test
    void trackStorageStaysInItsFolder() throws IOException {
        UUID editor = UUID.randomUUID();
        // Reading an id containing ".." from file is refused with an IOException whose message
        // starts "Invalid race track id", and loadRaceTrack reports false for it.
        IOException refused = assertThrows(IOException.class, () -> RaceTrackManager.loadRaceTrackFromFile("../x"));
        assertTrue(refused.getMessage().startsWith("Invalid race track id"));
        assertFalse(RaceTrackManager.loadRaceTrack(editor, "../x"));
        // With no track open for the editor, save and close both return "".
        assertEquals("", RaceTrackManager.saveRaceTrack(editor));
        assertEquals("", RaceTrackManager.closeRaceTrack(editor));

        // Creating "../escape" in memory succeeds, but saving it returns "!error" and leaves it
        // open, so close still returns its id.
        assertTrue(RaceTrackManager.createRaceTrack(editor, "../escape"));
        assertEquals("!error", RaceTrackManager.saveRaceTrack(editor));
        assertNotNull(RaceTrackManager.getLoadedTrack(editor));
        assertEquals("../escape", RaceTrackManager.closeRaceTrack(editor));

        assertTrue(RaceTrackManager.createRaceTrack(editor, "kept"));
        // A good save returns the id, closes the track for the editor and lists it. A second
        // create under the same id then fails.
        assertEquals("kept", RaceTrackManager.saveRaceTrack(editor));
        assertNull(RaceTrackManager.getLoadedTrack(editor));
        assertTrue(RaceTrackManager.getRaceTracks().contains("kept"));
        assertFalse(RaceTrackManager.createRaceTrack(editor, "kept"));
    }
}
