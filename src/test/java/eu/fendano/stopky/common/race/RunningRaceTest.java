/*
 * Drives whole races through the scripted Session host and checks both what players are shown and
 * the JSON statement a race leaves behind. One oval track is built and saved in start and shared
 * by every test. Each test loads its own race id, because statement() expects exactly one
 * statement file per id in stopky/statements. Laps are run by moving Ann along the track, with a
 * tick after each move. The race time held by RaceHandler is then compared with the race state in
 * RaceManager.
 */
package eu.fendano.stopky.common.race;

import static eu.fendano.stopky.Session.count;
import static eu.fendano.stopky.Session.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.fendano.stopky.Session;
import eu.fendano.stopky.common.racetrack.RaceTime;

import java.io.File;
import java.io.FileReader;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RunningRaceTest {
    @BeforeAll
    static void start() {
        Session.start(true);
        // Builds the oval. The start is at (0, 64, 0) with radius 3. A checkpoint of radius 4 is
        // at (20, 64, 0) and a second, with the default radius, at (20, 64, 20). The finish line
        // runs from (5, 64, 30) to (-5, 64, 30). The track has two laps, and Ann goes back to the
        // start.
        run("join Ann", "op Ann", "join Bob", "join Cid",
                "Ann /racetrack create oval",
                "Ann move 0 64 0", "Ann /racetrack set_start 3",
                "Ann move 20 64 0", "Ann /racetrack set_checkpoint 4",
                "Ann move 20 64 20", "Ann /racetrack set_checkpoint",
                "Ann move 5 64 30", "Ann /racetrack set_finish_a",
                "Ann move -5 64 30", "Ann /racetrack set_finish_b",
                "Ann /racetrack set_laps 2", "Ann /racetrack save", "Ann move 0 64 0");
    }

    /**
     * One lap takes Ann past both checkpoints in order to (0, 64, 32), beyond the finish line at z
     * = 30. Each move gets its own tick, and the closing 20 ms pause lets time pass before the
     * next lap. Returns the printed output.
     */
    private static String lap() {
        return run("Ann move 20 64 0", "tick", "Ann move 20 64 20", "tick", "Ann move 0 64 32", "tick", "sleep 20");
    }

    private static JsonObject statement(String raceId) throws Exception {
        // Files are matched by the suffix "_<raceId>.json". Reusing a race id in another test
        // would give two matches and fail the count check below.
        File[] files = new File("stopky/statements").listFiles((dir, name) -> name.endsWith("_" + raceId + ".json"));
        assertEquals(1, files.length);
        try (FileReader reader = new FileReader(files[0])) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    @Test
    void countdownLapsFinishAndStatement() throws Exception {
        // The words after the track id, "Sunday Run", become the race name. The long sleep gives
        // the countdown time to reach GO! before the output is checked.
        String out = run("Ann /race load run oval Sunday Run", "Ann /race forcejoin run Ann", "Ann /race start run", "sleep 5300");
        assertTrue(out.contains("[Ann] Race run started."));
        for (String title : new String[] {"5", "4", "3", "2", "1", "GO!"}) {
            assertTrue(out.contains("[Ann title] " + title + "\n"));
            // Cid never joined the race, yet he gets the titles too.
            assertTrue(out.contains("[Cid title] " + title + "\n"));
        }
        // Bob is not a racer either, yet he hears five beeps at pitch 1.0 and one at pitch 2.0.
        assertEquals(5, count(out, "[Bob sound] minecraft:countdown.beep pitch 1.0"));
        assertEquals(1, count(out, "[Bob sound] minecraft:countdown.beep pitch 2.0"));
        assertEquals(RaceState.RUNNING, RaceManager.races.get("run").getState());

        lap();
        // After the first of two laps, the race time is on lap 2 and already has a best lap.
        RaceTime client = RaceHandler.getRaceTime();
        assertEquals(2, client.getCurrentLap());
        assertTrue(client.getBestLapTime() > 0);

        out = lap();
        assertTrue(out.contains("[Ann actionbar] Ann finished the race!"));
        assertTrue(out.contains("[Bob actionbar] Ann finished the race!"));
        // After the last lap, RaceHandler shows ENDED while the server race stays RUNNING until
        // the next tick ends it.
        assertEquals(RaceState.ENDED, RaceHandler.getRaceTime().getState());
        assertEquals(RaceState.RUNNING, RaceManager.races.get("run").getState());
        run("tick");
        assertEquals(RaceState.ENDED, RaceManager.races.get("run").getState());

        JsonObject ann = statement("run").getAsJsonObject("racers").getAsJsonObject(Session.host.player("Ann").func_110124_au().toString());
        assertEquals("Sunday Run", statement("run").get("name").getAsString());
        assertEquals("Ann", ann.get("username").getAsString());
        assertEquals(1, ann.get("position").getAsInt());
        assertEquals(2, ann.getAsJsonArray("laps").size());
        long best = ann.get("bestTime").getAsLong();
        // With two laps, the shorter one can be at most half their total, so the best time is at
        // most half the time taken.
        assertTrue(best > 0 && best <= ann.get("timeTaken").getAsLong() / 2);
        assertEquals(RaceHandler.getRaceTime().getBestLapTime(), best);
    }

    @Test
    void stopOnARunningRace() throws Exception {
        run("Ann /race load halt oval", "Ann /race forcejoin halt Bob");
        // The race is started by calling startRace directly, not through the start command.
        RaceManager.races.get("halt").startRace();
        // Bob reaches only the first checkpoint before Ann stops the race.
        String out = run("Bob move 20 64 0", "tick", "sleep 20", "Ann /race stop halt");
        assertTrue(out.contains("[Ann] Race halt stopped."));
        assertEquals(RaceState.ENDED, RaceManager.races.get("halt").getState());
        UUID bob = Session.host.player("Bob").func_110124_au();
        JsonObject racer = statement("halt").getAsJsonObject("racers").getAsJsonObject(bob.toString());
        JsonObject firstLap = racer.getAsJsonArray("laps").get(0).getAsJsonObject();
        assertTrue(firstLap.get("startTime").getAsLong() > 0);
        assertTrue(firstLap.get("endTime").getAsLong() > firstLap.get("startTime").getAsLong());
        // The laps Bob never reached don't count as his best.
        assertEquals(firstLap.get("endTime").getAsLong() - firstLap.get("startTime").getAsLong(), racer.get("bestTime").getAsLong());
        // The statement keeps the race's own start and the moment it was stopped.
        assertEquals(firstLap.get("startTime").getAsLong(), statement("halt").get("startTime").getAsLong());
        assertEquals(firstLap.get("endTime").getAsLong(), statement("halt").get("endTime").getAsLong());
    }

    @Test
    void aRacerWhoLoggedOutDoesNotKeepTheRaceRunning() throws Exception {
        // Dan joins here, after the players from start, and both Ann and Dan are put into the
        // race.
        run("join Dan", "Ann /race load gone oval", "Ann /race forcejoin gone Ann Dan");
        UUID dan = Session.host.player("Dan").func_110124_au();
        RaceManager.races.get("gone").startRace();
        lap();
        // Only Ann moves, so after her two laps the race is still running because Dan has not
        // finished.
        lap();
        assertEquals(RaceState.RUNNING, RaceManager.races.get("gone").getState());
        // Dan logging out is enough for the next tick to end the race. His statement entry then
        // carries the name "Unknown".
        run("leave Dan", "tick");
        assertEquals(RaceState.ENDED, RaceManager.races.get("gone").getState());
        JsonObject absent = statement("gone").getAsJsonObject("racers").getAsJsonObject(dan.toString());
        assertEquals("Unknown", absent.get("username").getAsString());
        assertTrue(run("Ann /race remove gone").contains("[Ann] Race gone removed."));
    }
}
