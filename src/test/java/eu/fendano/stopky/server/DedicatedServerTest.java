/*
 * Starts a session without a client and reads the server config file it writes, which holds a
 * checkpoint radius of 10. The file is rewritten with other values and read again through
 * StopkyConfig.initServer to check that the radius is clamped. Finally, ping, track and race
 * commands are run to check that they answer on this kind of session.
 */
package eu.fendano.stopky.server;

import static eu.fendano.stopky.Session.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.fendano.stopky.Session;
import eu.fendano.stopky.common.config.StopkyConfig;
import eu.fendano.stopky.common.racetrack.RaceTrack;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class DedicatedServerTest {
    @Test
    void serverConfigWrittenAndClampedAndCommandsAnswer() throws Exception {
        Session.start(false);
        File file = new File("config/stopky/stopky-server.cfg");
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("server {"));
        assertTrue(text.contains("I:\"Default checkpoint radius\"=10\n"));
        assertEquals(10, (int) StopkyConfig.CHECKPOINT_RADIUS);

        // Writing 500 and reloading gives 100, which a new track then takes as its start radius.
        // Writing 0 gives 1.
        Files.write(file.toPath(), text.replace("=10", "=500").getBytes(StandardCharsets.UTF_8));
        StopkyConfig.initServer(file);
        assertEquals(100, (int) StopkyConfig.CHECKPOINT_RADIUS);
        assertEquals(100, new RaceTrack("fresh").getStartPos().getRadius());
        Files.write(file.toPath(), text.replace("=10", "=0").getBytes(StandardCharsets.UTF_8));
        StopkyConfig.initServer(file);
        assertEquals(1, (int) StopkyConfig.CHECKPOINT_RADIUS);

        // Ann joins with ping 12, which /ping reports. Race d is loaded without a name, so its id,
        // d, is shown as the name.
        String out = run("join Ann 12", "op Ann", "Ann /ping", "Ann /racetrack create srv", "Ann /racetrack save", "Ann /race load d srv");
        assertTrue(out.contains("[Ann] Your ping: 12 ms"));
        assertTrue(out.contains("[Ann] Saved race track srv"));
        assertTrue(out.contains("[Ann] Race d (d) loaded with map srv"));
    }
}
