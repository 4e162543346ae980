/*
 * Runs connection and client-side behaviour in order in a client session. It covers the clock sync
 * reported when a player logs in, what leaving does to a spectator and to a racer, the client
 * config file and its tag scale, the chat ping sound, and the client race state cleared on
 * disconnect. The tests build on one another: the last test reuses race c on track lt and the
 * players from the first, and the ping test relies on the sound default checked in the config
 * test.
 */
package eu.fendano.stopky.client.events;

import static eu.fendano.stopky.Session.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.fendano.stopky.ClientHelper;
import eu.fendano.stopky.Session;
import eu.fendano.stopky.common.config.StopkyConfig;
import eu.fendano.stopky.common.race.RaceHandler;
import eu.fendano.stopky.common.race.RaceManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ConnectionAndClientEventsTest {
    private static final File CLIENT_CONFIG = new File("config/stopky/stopky-client.cfg");

    @BeforeAll
    static void start() {
        Session.start(true);
    }

    @Test
    @Order(1)
    void logInSyncsTheClockAndASpectatorWhoLogsOutLeaves() {
        String out = run("join Ann", "op Ann");
        assertTrue(out.contains("Time offset: "));
        // The test expects the offset printed at log-in to be above 8000 and at most 8487.
        assertTrue(ClientHelper.TIME_OFFSET > 8000 && ClientHelper.TIME_OFFSET <= 8487);

        run("join Bob", "join Cid", "Ann /racetrack create lt", "Ann /racetrack save", "Ann /race load c lt",
                "Bob /race spectate c", "Cid /race join c");
        UUID bob = Session.host.player("Bob").func_110124_au();
        UUID cid = Session.host.player("Cid").func_110124_au();
        // Bob, a spectator, is removed from race c when he leaves, so the spectator list comes
        // back empty. Cid, a racer, stays registered in the race.
        out = run("leave Bob", "leave Cid", "Ann /race spectators c");
        assertNull(RaceManager.getRace(bob));
        assertTrue(out.contains("[Ann] No one is spectating race c"));
        assertNotNull(RaceManager.getRace(cid));
    }

    @Test
    @Order(2)
    void clientConfigFileAndConfigScreen() throws Exception {
        String file = new String(Files.readAllBytes(CLIENT_CONFIG.toPath()), StandardCharsets.UTF_8);
        assertTrue(file.contains("client {"));
        // The file holds the defaults that other checks in this class rely on: scale 0.5, the note
        // block pling as the ping sound, and #00FF00 as the position colour.
        assertTrue(file.contains("D:\"Player Tag - Scale\"=0.5\n"));
        assertTrue(file.contains("S:\"Ping sound\"=block.note_block.pling\n"));
        assertTrue(file.contains("S:\"Player Tag - Position Color\"=#00FF00\n"));

        run("config Player Tag - Scale=1.2");
        // The scale multiplies the base tag sizes, so 1.2 gives a minimum of 0.06 and a maximum of
        // 0.3.
        assertEquals(0.05f * 1.2f, StopkyConfig.MIN_SCALE, 1e-6);
        assertEquals(0.25f * 1.2f, StopkyConfig.MAX_SCALE, 1e-6);
        // Loading the client config again from the same file before the check shows that 1.2 was
        // stored there.
        StopkyConfig.initClient(CLIENT_CONFIG);
        assertEquals(1.2f, StopkyConfig.PLAYER_TAG_SCALE, 1e-6);

        run("config Player Tag - Scale=7");
        // 7 is above the allowed top, so it is held at 1.5.
        assertEquals(1.5f, StopkyConfig.PLAYER_TAG_SCALE, 1e-6);
        // This restores the 0.5 that the file held at the start.
        run("config Player Tag - Scale=0.5");
    }

    @Test
    @Order(3)
    void chatPingPlaysTheConfiguredSound() {
        String out = run("chat Cid hi @Ann", "chat Cid hello all", "chat Cid hi @Bob");
        // Only the message naming @Ann plays a sound, once, at pitch 1.0. The message without a
        // mention and the one naming Bob print nothing.
        assertEquals("[Ann sound] minecraft:block.note_block.pling pitch 1.0\n", out);

        out = run("config Ping sound=stopky:icq_message", "chat Cid look @Ann");
        assertTrue(out.contains("[Ann sound] stopky:icq_message pitch 1.0\n"));
    }

    @Test
    @Order(4)
    void disconnectClearsTheClientRace() {
        // After Ann joins race c and a tick passes, the client holds a race time and a non-empty
        // racer tab list. Leaving clears both.
        run("Ann /race join c", "tick");
        assertNotNull(RaceHandler.getRaceTime());
        assertFalse(RaceHandler.getRacerTabList().isEmpty());
        run("leave Ann");
        assertNull(RaceHandler.getRaceTime());
        assertTrue(RaceHandler.getRacerTabList().isEmpty());
    }
}
