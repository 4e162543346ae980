/*
 * Tests race rules on a dedicated server. It covers checkpoint order and labels, the sphere and
 * gate containment that RaceManager.isInside applies, how a tick ranks racers, how a session ends
 * when its first racer finishes, which checkpoint a racer may pass after missing one, and
 * RaceTime's lap arithmetic. The setup saves track rules to file. race() loads that track into a
 * new session whose racers join far away before startRace, so only later moves and ticks decide
 * what they pass. Each test uses its own race id and players named after it.
 */
package eu.fendano.stopky.common.race;

import static eu.fendano.stopky.Session.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.fendano.stopky.Session;
import eu.fendano.stopky.common.checkpoint.CheckpointUtil;
import eu.fendano.stopky.common.checkpoint.CubeCheckpoint;
import eu.fendano.stopky.common.checkpoint.SphereCheckpoint;
import eu.fendano.stopky.common.racetrack.RaceTime;
import eu.fendano.stopky.common.racetrack.RaceTrack;
import eu.fendano.stopky.common.racetrack.RaceTrackManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.math.Vec3i;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** On a dedicated server: a track of four checkpoints 100 blocks apart along x, the finish gate at z 500. */
class RaceRulesTest {
    @BeforeAll
    static void start() throws Exception {
        Session.start(false);
        RaceTrack track = new RaceTrack("rules");
        track.setStartPos(new Vec3i(0, 64, 0), 2);
        for (int x = 100; x <= 400; x += 100) {
            track.addCheckpoint(2, new Vec3i(x, 64, 0));
        }
        track.setFinishPos(new Vec3d(0, 64, 500), new Vec3d(10, 64, 500), 5, 5);
        track.setLapCount(2);
        // The track is saved to file because race() loads the session by track id.
        RaceTrackManager.saveRaceTrackToFile(track);
    }

    /** Loads a running race whose racers stand far from every checkpoint. */
    private static List<RaceTime> race(String id, int racers) {
        // Each call needs an id not used before, since players id0, id1 and so on are joined under
        // it.
        RaceManager.loadRace(id, "rules", id);
        List<RaceTime> times = new ArrayList<>();
        for (int i = 0; i < racers; i++) {
            // z -1000 is far from every checkpoint and from the gate, so a tick passes nothing
            // until the test moves the racers.
            run("join " + id + i, id + i + " move 0 64 -1000");
            RaceManager.joinRace(id, uuid(id + i));
        }
        RaceManager.races.get(id).startRace();
        for (int i = 0; i < racers; i++) {
            // The returned list follows join order: index i holds the time of player id + i.
            times.add(RaceManager.races.get(id).getRacer(uuid(id + i)));
        }
        return times;
    }

    private static UUID uuid(String name) {
        return Session.host.player(name).func_110124_au();
    }

    private static EntityPlayerMP at(double x, double y, double z) {
        // This always moves rk0, who exists only after race("rk", 1) has run in the same class.
        EntityPlayerMP player = Session.host.player("rk0");
        player.moveTo(x, y, z);
        return player;
    }

    @Test
    void checkpointOrderAndLabels() {
        int[] order = {-1, 0, 1, 2, -2, -1};
        for (int i = 0; i + 1 < order.length; i++) {
            // With 3 checkpoints, the order runs start (-1), 0, 1, 2, finish (-2), then back to
            // start.
            assertEquals(order[i + 1], CheckpointUtil.getNextCheckpoint(order[i], 3));
        }
        assertEquals("STA", CheckpointUtil.getCheckpointString(-1));
        assertEquals("FIN", CheckpointUtil.getCheckpointString(-2));
        // Checkpoint labels are one-based: index 0 shows "1".
        assertEquals("1", CheckpointUtil.getCheckpointString(0));
    }

    @Test
    void insideSphereAndCubeGate() {
        race("rk", 1);
        SphereCheckpoint sphere = new SphereCheckpoint(new Vec3i(0, 64, 0), 5);
        // (3, 68, 0) lies exactly 5 from the centre, since 3² + 4² = 25, so the edge counts as
        // inside. At y 68.1 the point is outside.
        assertTrue(RaceManager.isInside(at(3, 68, 0), sphere));
        assertFalse(RaceManager.isInside(at(3, 68.1, 0), sphere));

        // Gate from A (0,64,0) to B (10,64,0): it reaches 2 blocks towards -z, 5 up and 1 down.
        CubeCheckpoint gate = new CubeCheckpoint(new Vec3d(0, 64, 0), new Vec3d(10, 64, 0), 5, 2);
        assertTrue(RaceManager.isInside(at(7, 64, -2), gate));
        assertFalse(RaceManager.isInside(at(7, 64, -2.1), gate));
        // Only the -z side of the line from A to B is covered, so z 0.5 is outside.
        assertFalse(RaceManager.isInside(at(7, 64, 0.5), gate));
        assertTrue(RaceManager.isInside(at(7, 63, -1), gate));
        assertFalse(RaceManager.isInside(at(7, 62.9, -1), gate));
        assertTrue(RaceManager.isInside(at(7, 69, -1), gate));
        assertFalse(RaceManager.isInside(at(7, 69.1, -1), gate));
        // Along x the gate spans A to B inclusive: 0 is inside and 10.1 is outside.
        assertFalse(RaceManager.isInside(at(10.1, 64, -1), gate));
        assertTrue(RaceManager.isInside(at(0, 64, -1), gate));

        // A above B: the gate stands on B's height and grows by the difference.
        CubeCheckpoint raised = new CubeCheckpoint(new Vec3d(0, 67, 0), new Vec3d(10, 64, 0), 5, 2);
        // The top is B's 64, plus 5, plus the 3 by which A stands higher: 72 is inside and 72.1 is
        // outside.
        assertTrue(RaceManager.isInside(at(5, 72, -1), raised));
        assertFalse(RaceManager.isInside(at(5, 72.1, -1), raised));
        assertFalse(RaceManager.isInside(at(5, 62.9, -1), raised));
        // A null checkpoint counts as not inside.
        assertFalse(RaceManager.isInside(at(5, 64, -1), null));
    }

    @Test
    void rankingEndedFirstThenLapCheckpointAndDistance() {
        List<RaceTime> t = race("rank", 7);
        t.get(0).setCurrentLap(2);
        t.get(1).setPassedCheckpoint(1);
        t.get(2).setPassedCheckpoint(1);
        t.get(3).setState(RaceState.ENDED);
        t.get(3).setPosition(2);
        t.get(4).setState(RaceState.ENDED);
        t.get(4).setPosition(1);
        // Racers 5 and 6 are on their way to checkpoint 0, racer 6 the nearer.
        run("rank1 move 185 64 0", "rank2 move 150 64 0", "rank5 move 10 64 0", "rank6 move 90 64 0", "tick");
        // Ended racers keep their places: racer 4 first, racer 3 second. Racer 0, on lap 2, comes
        // next. Racers 1 and 2, past checkpoint 1, rank by distance to checkpoint 2 at x 300 (115
        // against 150). Racers 5 and 6 rank by distance to checkpoint 0 at x 100 (10 against 90).
        int[] expected = {3, 4, 5, 2, 1, 7, 6};
        for (int i = 0; i < 7; i++) {
            assertEquals(expected[i], t.get(i).getPosition(), "racer " + i);
        }
        // The session keeps running although two of its racers have ended.
        assertEquals(RaceState.RUNNING, RaceManager.races.get("rank").getState());
    }

    @Test
    void theFirstRacerToFinishStopsTheSession() {
        List<RaceTime> t = race("first", 2);
        RaceSession session = RaceManager.races.get("first");
        long start = t.get(0).getLaps().get(0).getStartTime();
        // With two laps, the first doLap returns the next lap, 2, and the second returns 0 as
        // racer 0 finishes.
        assertEquals(2, session.doLap(uuid("first0"), start + 10));
        assertEquals(0, session.doLap(uuid("first0"), start + 20));
        assertEquals(RaceState.ENDED, session.getState());
        assertTrue(session.getEndTime() > 0);
        // The other racer is ended too, with the end of their open lap recorded.
        assertEquals(RaceState.ENDED, t.get(1).getState());
        assertTrue(t.get(1).getLaps().get(0).getEndTime() > 0);
    }

    @Test
    void oneMissedCheckpointMaySkipAndTheEndCountsOnlyAfterCheckpointZero() {
        List<RaceTime> t = race("skip", 6);
        t.get(4).setPassedCheckpoint(0);
        t.get(5).setPassedCheckpoint(0);
        run("skip0 move 200 64 0", "skip1 move 300 64 0", "skip2 move 400 64 0", "skip3 move 5 64 498",
                "skip4 move 400 64 0", "skip5 move 5 64 498", "tick");
        // From the start, racer 0 skips checkpoint 0 to reach checkpoint 1. Racers 1 and 2 would
        // have to skip two or three checkpoints, so they stay at the start.
        assertEquals(1, t.get(0).getPassedCheckpointIndex());
        assertEquals(-1, t.get(1).getPassedCheckpointIndex());
        assertEquals(-1, t.get(2).getPassedCheckpointIndex());
        // Racer 3 stands in the finish gate but has not passed checkpoint 0, so no lap is counted.
        assertEquals(-1, t.get(3).getPassedCheckpointIndex());
        assertEquals(1, t.get(3).getCurrentLap());
        // From checkpoint 0, racer 4 reaches checkpoint 3 while missing only checkpoint 2.
        assertEquals(3, t.get(4).getPassedCheckpointIndex());
        // Racer 5, who has passed checkpoint 0, gets the finish counted: index -2, lap 2, and lap
        // 1 ended.
        assertEquals(-2, t.get(5).getPassedCheckpointIndex());
        assertEquals(2, t.get(5).getCurrentLap());
        assertTrue(t.get(5).getLaps().get(0).getEndTime() > 0);
    }

    @Test
    void raceTimeLapsBestLapAndTotals() {
        RaceTime time = new RaceTime(3);
        assertEquals(0, time.getTotalTime());
        assertEquals(0, time.getCurrentLapTime());
        time.startRace(1000);
        // doLap returns the lap now running. Lap 1 took 62000 − 1000 = 61000, then lap 2 took
        // 120000 − 62000 = 58000 and became the new best.
        assertEquals(2, time.doLap(62000));
        assertEquals(61000, time.getBestLapTime());
        assertEquals(3, time.doLap(120000));
        assertEquals(58000, time.getBestLapTime());
        // The last lap (181000 − 120000 = 61000) ends the race, returns 0 and leaves the best at
        // 58000. The total runs from 1000 to 181000.
        assertEquals(0, time.doLap(181000));
        assertEquals(58000, time.getBestLapTime());
        assertEquals(RaceState.ENDED, time.getState());
        assertEquals(180000, time.getTotalTime());
        // getLapTime is one-based.
        assertEquals(61000, time.getLapTime(3));

        // clearRace resets the current lap and the best time but keeps the lap count.
        time.clearRace();
        assertEquals(1, time.getCurrentLap());
        assertEquals(0, time.getBestLapTime());
        assertEquals(3, time.getLapCount());

        time.startRace(5000);
        time.stopRace(9000);
        // stopRace ends lap 1 at 9000. Lap 2 was never started and keeps a start time of 0.
        assertEquals(4000, time.getLapTime(1));
        assertEquals(4000, time.getTotalTime());
        assertEquals(0, time.getLaps().get(1).getStartTime());
    }
}
