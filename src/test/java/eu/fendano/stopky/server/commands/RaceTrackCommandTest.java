/*
 * Drives /racetrack through the Session host to create, shape, save, load and close race tracks,
 * where Ann is an op and Bob is not. Replies are checked as printed text. Edits are checked
 * against the track held by RaceTrackHandler and, after saving, against the file under
 * stopky/race_tracks read back through RaceTrackManager.loadRaceTrackFromFile.
 */
package eu.fendano.stopky.server.commands;

import static eu.fendano.stopky.Session.count;
import static eu.fendano.stopky.Session.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.fendano.stopky.Session;
import eu.fendano.stopky.common.checkpoint.SphereCheckpoint;
import eu.fendano.stopky.common.racetrack.RaceTrack;
import eu.fendano.stopky.common.racetrack.RaceTrackHandler;
import eu.fendano.stopky.common.racetrack.RaceTrackManager;

import java.io.File;

import net.minecraft.util.text.TextFormatting;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RaceTrackCommandTest {
    @BeforeAll
    static void start() {
        Session.start(true);
        run("join Ann", "op Ann", "join Bob");
    }

    @Test
    void createSaveListLoadCloseFollowedByTheClient() {
        // Saving before anything is created reports that no track is loaded. The id Edit1 is
        // stored in lower case as edit1.
        String out = run("Ann /racetrack save", "Ann /racetrack create Edit1");
        assertTrue(out.contains("[Ann] No race track is loaded!"));
        assertTrue(out.contains("[Ann] Race Track edit1 created."));
        assertEquals("edit1", RaceTrackHandler.getLoadedTrack().getId());

        // Saving writes edit1.json and also closes the track, so none is loaded afterwards.
        out = run("Ann /racetrack save", "Ann /racetrack list");
        assertTrue(out.contains("[Ann] Saved race track edit1"));
        assertTrue(new File("stopky/race_tracks/edit1.json").isFile());
        assertNull(RaceTrackHandler.getLoadedTrack());
        assertTrue(out.matches("(?s).*Available Race Tracks: .*edit1.*"));

        out = run("Ann /racetrack load edit1", "Ann /racetrack loaded");
        assertTrue(out.contains("[Ann] Loaded race track edit1"));
        assertTrue(out.contains("[Ann] Currently loaded race track: edit1"));
        assertEquals("edit1", RaceTrackHandler.getLoadedTrack().getId());

        // After close, a second create of edit1 fails, and loading an unknown id fails too.
        out = run("Ann /racetrack close", "Ann /racetrack loaded", "Ann /racetrack create edit1", "Ann /racetrack load nothing");
        assertTrue(out.contains("[Ann] Closed race track edit1"));
        assertNull(RaceTrackHandler.getLoadedTrack());
        assertTrue(out.contains("[Ann] You have currently not loaded race track."));
        assertTrue(out.contains("[Ann] Race Track edit1 could not be created."));
        assertTrue(out.contains("[Ann] Failed to load race track nothing (check console)"));
    }

    @Test
    void shapingIsSavedAndSentToTheClient() throws Exception {
        // Positions are floored to whole blocks, so (1.5, 64, 2.7) becomes (1, 64, 2) and (10.9,
        // 65, -3.2) becomes (10, 65, -4). set_checkpoint takes a radius and then an index. Without
        // an index it appends, which makes the radius-6 point checkpoint 1, while "9 0" replaces
        // checkpoint 0.
        String out = run("Ann /racetrack create shape",
                "Ann move 1.5 64 2.7", "Ann /racetrack set_start",
                "Ann move 10.9 65 -3.2", "Ann /racetrack set_start 8",
                "Ann /racetrack set_laps 3", "Ann /racetrack set_laps 0", "Ann /racetrack set_laps three",
                "Ann move 0 64 20", "Ann /racetrack set_finish_a",
                "Ann move 6 66 20", "Ann /racetrack set_finish_b",
                "Ann /racetrack set_finish_height 7", "Ann /racetrack set_finish_depth 2", "Ann /racetrack set_finish_depth",
                "Ann move 30 64 30", "Ann /racetrack set_checkpoint",
                "Ann move 40 64 30", "Ann /racetrack set_checkpoint 6",
                "Ann move 50 64 30", "Ann /racetrack set_checkpoint 9 0", "Ann /racetrack set_checkpoint 0",
                "Ann /racetrack set_start 0");
        assertTrue(out.contains("[Ann] Start position set to (1.0, 64.0, 2.0) with default radius 5"));
        assertTrue(out.contains("[Ann] Start position set to (10.0, 65.0, -4.0) with radius 8"));
        assertTrue(out.contains("[Ann] Laps count set to 3"));
        assertTrue(out.contains("[Ann] Finish position B set to (6.0, 66.0, 20.0)"));
        assertTrue(out.contains("[Ann] /racetrack set_finish_depth <depth>"));
        assertTrue(out.contains("[Ann] Checkpoint 0 set to (30.0, 64.0, 30.0) with default radius 5"));
        assertTrue(out.contains("[Ann] Checkpoint 1 set to (40.0, 64.0, 30.0) with radius 6"));
        assertTrue(out.contains("[Ann] Checkpoint 0 set to (50.0, 64.0, 30.0) with radius 9"));
        // Four inputs are rejected: set_laps 0, set_laps three, set_checkpoint 0 and set_start 0.
        // set_finish_depth without a value prints its usage instead.
        assertEquals(4, count(out, "Must be a valid number and above 0!"));

        // RaceTrackHandler's track shows the second start, with radius 8, and the replaced
        // checkpoint, leaving two checkpoints in all.
        RaceTrack client = RaceTrackHandler.getLoadedTrack();
        assertEquals(10, client.getStartPos().getPosition().func_177958_n());
        assertEquals(-4, client.getStartPos().getPosition().func_177952_p());
        assertEquals(8, client.getStartPos().getRadius());
        assertEquals(2, client.getCheckpoints().size());
        assertEquals(50, client.getCheckpoints().get(0).getPosition().func_177958_n());
        assertEquals(9, client.getCheckpoints().get(0).getRadius());

        run("Ann /racetrack save");
        // Reading the saved file back shows that the laps, start, finish B, height, depth and
        // checkpoint radius survive saving.
        RaceTrack saved = RaceTrackManager.loadRaceTrackFromFile("shape");
        assertEquals(3, saved.getLapCount());
        assertEquals(65, saved.getStartPos().getPosition().func_177956_o());
        assertEquals(8, saved.getStartPos().getRadius());
        assertEquals(6.0, saved.getFinishPos().getPosB().field_72450_a);
        assertEquals(66.0, saved.getFinishPos().getPosB().field_72448_b);
        assertEquals(7, saved.getFinishPos().getHeight());
        assertEquals(2, saved.getFinishPos().getDepth());
        SphereCheckpoint second = saved.getCheckpoints().get(1);
        assertEquals(40, second.getPosition().func_177958_n());
        assertEquals(6, second.getRadius());
    }

    @Test
    void usageAndCompletion() {
        // A bare /racetrack and an unknown subcommand both print the full usage, hence the count
        // of 2.
        String out = run("Ann /racetrack", "Ann /racetrack nonsense x", "Ann /racetrack create", "Bob /racetrack");
        assertEquals(2, count(out, "[Ann] /racetrack - create and manage tracks"));
        assertTrue(out.contains("├ set_start - set the start position to your current position"));
        assertTrue(out.contains("[Ann] /racetrack create <track_id>"));
        assertTrue(out.contains("[Bob] commands.generic.permission"));
        // Only an op may run the command, so the notice for lower levels is read from the method.
        String notice = new RaceTrackCommand().getFormattedUsage(Session.host.player("Bob")).func_150260_c();
        assertTrue(notice.startsWith("Only OPs or players with permissions level 2"));
        // A subcommand nested two levels deep is printed with the same └ marker as its parent, on
        // its own line at the end.
        CommandDesigner nested = new CommandDesigner("top", "first level").addSubcommand("mid", "second level");
        nested.getSubcommand("mid").addSubcommand("low", "third level");
        assertTrue(nested.generateUsage().func_150260_c().endsWith("└ mid - second level\n└ low - third level\n"));

        // "LO" completes to load, so matching ignores case. A saved track id completes after load.
        // set_laps followed by a space offers nothing, which prints as an empty list.
        out = run("Ann /racetrack create tabtrack", "Ann /racetrack save",
                "Ann tab /racetrack set_", "Ann tab /racetrack LO", "Ann tab /racetrack load tab", "Ann tab /racetrack set_laps ");
        assertTrue(out.contains("[Ann tab] set_laps, set_start, set_finish_a, set_finish_b, set_finish_height, set_finish_depth, set_checkpoint\n"));
        assertTrue(out.contains("[Ann tab] load\n"));
        assertTrue(out.contains("[Ann tab] tabtrack\n"));
        assertTrue(out.contains("[Ann tab] \n"));
        // Once formatting codes are stripped, no line may carry the host's unexpected-error
        // message.
        assertFalse(TextFormatting.strip(out).contains("unexpected"));
    }
}
