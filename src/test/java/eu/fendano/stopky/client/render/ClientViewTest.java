/*
 * Renders the client view of race v for the local player Ann and checks the text the host prints
 * as "[font]" and "[render]" lines. It covers the HUD timer, laps and position, the racer table
 * shown while Tab is held, tags over other racers, the track editor labels and the spectator HUD.
 * The setup builds track view with a start, two checkpoints, a finish gate and two laps. It then
 * starts the race directly and moves Bob onto the first checkpoint, so he ranks ahead of Ann.
 */
package eu.fendano.stopky.client.render;

import static eu.fendano.stopky.Session.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.fendano.stopky.Session;
import eu.fendano.stopky.common.race.RaceManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Ann is the local client's player; Bob races ahead of her and Cid watches. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientViewTest {
    @BeforeAll
    static void start() {
        Session.start(true);
        // The second checkpoint gets no radius argument, unlike the start (3) and the first
        // checkpoint (4). Ann ends back on the start spot before the race is loaded.
        run("join Ann", "op Ann", "join Bob", "join Cid",
                "Ann /racetrack create view",
                "Ann move 0 64 0", "Ann /racetrack set_start 3",
                "Ann move 20 64 0", "Ann /racetrack set_checkpoint 4",
                "Ann move 20 64 20", "Ann /racetrack set_checkpoint",
                "Ann move 5 64 30", "Ann /racetrack set_finish_a",
                "Ann move -5 64 30", "Ann /racetrack set_finish_b",
                "Ann /racetrack set_laps 2", "Ann /racetrack save", "Ann move 0 64 0",
                "Ann /race load v view", "Ann /race forcejoin v Ann Bob");
        RaceManager.races.get("v").startRace();
        // Bob stands on checkpoint 0 at (20, 64, 0) when the tick runs, which puts him first and
        // Ann second.
        run("Bob move 20 64 0", "tick");
    }

    @Test
    @Order(1)
    void hudShowsTimerLapsPositionAndEditedTrack() {
        String out = run("render");
        assertTrue(out.matches("(?s).*\\[font\\] \"\\d\\d:\\d\\d\\.\\d{3}\" at 80\\.0,4\\.0 .*"));
        // Ann is on lap 1 of 2 and in 2nd place. The number and its ordinal suffix are drawn as
        // separate strings.
        assertTrue(out.contains("[font] \"1\" at 11.0,4.0"));
        assertTrue(out.contains("[font] \"/2\""));
        assertTrue(out.contains("[font] \"laps\""));
        assertTrue(out.contains("[font] \"2\" at 33.0,4.0"));
        assertTrue(out.contains("[font] \"nd\""));
        assertTrue(out.contains("[font] \"Total:\""));
        assertTrue(out.contains("[font] \"Best:\""));
        // The editing line appears only while Ann has a track open in the editor.
        assertFalse(out.contains("Editing Track"));

        // The track is closed in the same run, so later renders don't show it.
        out = run("Ann /racetrack create ed", "render", "Ann /racetrack close");
        assertTrue(out.contains("[render left] Editing Track: ed"));
    }

    @Test
    @Order(2)
    void racerTableWhileTabIsHeldAndVanillaListWithCtrl() {
        String out = run("key TAB down", "render");
        assertTrue(out.contains("[font] \"Racer\""));
        assertTrue(out.contains("[font] \"CP\""));
        assertTrue(out.contains("[font] \"Lap time\"") || out.contains("[font] \"Best time\""));
        // Bob is listed above Ann because he is ahead. Ann's checkpoint column shows STA, the
        // label for the start.
        assertTrue(out.indexOf("[font] \"Bob\"") < out.indexOf("[font] \"Ann\""));
        assertTrue(out.contains("[font] \"STA\""));
        assertFalse(out.contains("vanilla player list"));

        // With Ctrl also held, the vanilla list is drawn in place of the racer table. Both keys
        // are released before the run ends, so later tests start with them up.
        out = run("key LCONTROL down", "render", "key LCONTROL up", "key TAB up");
        assertTrue(out.contains("[render] vanilla player list drawn"));
        assertFalse(out.contains("[font] \"Racer\""));
    }

    @Test
    @Order(3)
    void tagsOverOtherRacers() {
        String out = run("render");
        // Bob, a racer, gets the mod's tag in place of the vanilla one. Cid, who is not in the
        // race, keeps the vanilla tag and gets no mod tag.
        assertFalse(out.contains("vanilla name tag Bob"));
        assertTrue(out.contains("[render] vanilla name tag Cid"));
        // The x offsets are -3 per character ("Bob" at -9, a nine-character time at -27). That
        // fits drawCenterString subtracting half the width, at 6 per character in the host's font.
        // The green of the position matches the default "#00FF00" colour.
        assertTrue(out.contains("[font] \"Bob\" at -9.0,0.0 #FFFFFF"));
        assertTrue(out.contains("[font] \"1st\" at -9.0,0.0 #00FF00"));
        assertTrue(out.matches("(?s).*\\[font\\] \"\\d\\d:\\d\\d\\.\\d{3}\" at -27\\.0,10\\.0 #FFFF00.*"));
        assertFalse(out.contains("[font] \"Cid\""));
    }

    @Test
    @Order(4)
    void trackEditorLabelsForTheLoadedTrack() {
        String out = run("Ann /racetrack load view", "render");
        // Loading the race's track in the editor labels the start, the finish and each checkpoint
        // by its zero-based index.
        assertTrue(out.contains("[font] \"Start\" at -15.0,0.0"));
        assertTrue(out.contains("[font] \"Finish\" at -18.0,0.0"));
        assertTrue(out.contains("[font] \"0\" at -3.0,0.0"));
        assertTrue(out.contains("[font] \"1\" at -3.0,0.0"));

        out = run("Ann /racetrack close", "render");
        assertFalse(out.contains("\"Start\""));
        assertFalse(out.contains("\"Finish\""));
    }

    @Test
    @Order(5)
    void spectatorSeesSpectating() {
        // Once Ann switches to spectating, the HUD shows SPECTATING and no laps.
        String out = run("Ann /race spectate v", "render");
        assertTrue(out.contains("[font] \"SPECTATING\""));
        assertFalse(out.contains("\"laps\""));
    }
}
