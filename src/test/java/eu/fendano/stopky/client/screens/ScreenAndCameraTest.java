/*
 * Drives two client pieces outside any race. The first is the number field of WorldEditorScreen,
 * through typed keys, a click and mouse-wheel steps with modifier keys. The second is
 * FreeCameraHandler, whose yaw, pitch and distance follow Mouse.feed input only outside first
 * person, unless the player is a spectator. Both tests use the shared Minecraft instance from the
 * session.
 */
package eu.fendano.stopky.client.screens;

import static eu.fendano.stopky.Session.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eu.fendano.stopky.Session;
import eu.fendano.stopky.client.render.FreeCameraHandler;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

class ScreenAndCameraTest {
    private static Minecraft mc;

    @BeforeAll
    static void start() {
        mc = Session.start(true).mc;
        run("join Ann");
    }

    /** Draws a frame with the mouse at (x, y), then returns the number field's text drawn in the next one. */
    private static String draw(WorldEditorScreen screen, int x, int y) {
        // Drawing first at (x, y) lets a fed wheel step land where the mouse is. The captured
        // second frame has the mouse at (0, 0).
        screen.func_73863_a(x, y, 0);
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            screen.func_73863_a(0, 0, 0);
        } finally {
            System.setOut(console);
        }
        // The first quoted text printed in the second frame is taken as the field's text, so the
        // field must be the first quoted string drawn.
        return out.toString().split("\"")[1];
    }

    @Test
    void numberFieldTypingAndWheelSteps() throws Exception {
        WorldEditorScreen screen = new WorldEditorScreen();
        mc.func_147108_a(screen);
        assertEquals("0.0", draw(screen, 0, 0));

        screen.func_73869_a('7', 0);
        // A key typed before the field has focus leaves it at 0.0.
        assertEquals("0.0", draw(screen, 0, 0));
        // Clicking at (170, 115) focuses the field, and three backspaces clear the three
        // characters of "0.0".
        screen.func_73864_a(170, 115, 0);
        for (int i = 0; i < 3; i++) {
            screen.func_73869_a((char) 0, Keyboard.KEY_BACK);
        }
        screen.func_73869_a('1', 0);
        screen.func_73869_a('.', 0);
        screen.func_73869_a('5', 0);
        assertEquals("1.5", draw(screen, 0, 0));

        Mouse.feed(0, 0, 120);
        // One wheel notch over the field adds 0.1 and the text turns to two decimals: 1.5 gives
        // 1.60.
        assertEquals("1.60", draw(screen, 170, 115));
        Mouse.feed(0, 0, 120);
        // The same notch with the mouse at (0, 0), off the field, changes nothing.
        assertEquals("1.60", draw(screen, 0, 0));
        Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, true);
        Mouse.feed(0, 0, -120);
        // Shift makes a notch worth 1.0, so 1.60 minus 1 gives 0.60. The point (263, 130) still
        // counts as over the field.
        assertEquals("0.60", draw(screen, 263, 130));
        Keyboard.setKeyDown(Keyboard.KEY_LSHIFT, false);
        Keyboard.setKeyDown(Keyboard.KEY_RCONTROL, true);
        Mouse.feed(0, 0, 120);
        // Ctrl makes a notch worth 0.01, so 0.60 plus 0.01 gives 0.61.
        assertEquals("0.61", draw(screen, 170, 115));
        Keyboard.setKeyDown(Keyboard.KEY_RCONTROL, false);

        screen.func_73869_a('x', 0);
        Mouse.feed(0, 0, 120);
        // With "x" typed into the field, the next notch yields 0.10, as if counting from zero.
        assertEquals("0.10", draw(screen, 170, 115));

        screen.func_73869_a((char) 0, Keyboard.KEY_ESCAPE);
        // Escape closes the screen opened at the start, leaving field_71462_r null.
        assertNull(mc.field_71462_r);
    }

    @Test
    void freeCameraFollowsTheMouseOnlyOutsideFirstPerson() {
        Mouse.feed(10, 4, 200);
        FreeCameraHandler.update();
        // In first person (field_74320_O 0) the fed input is ignored and the start values stay:
        // yaw 0, pitch 20, distance 4.
        assertEquals(0.0f, FreeCameraHandler.getYaw());
        assertEquals(20.0f, FreeCameraHandler.getPitch());
        assertEquals(4.0, FreeCameraHandler.getDistance());

        mc.field_71474_y.field_74320_O = 1;
        FreeCameraHandler.update();
        // With field_74320_O at 1, the same pending input applies: yaw 0 + 10 × 0.5 = 5, pitch 20
        // − 4 × 0.5 = 18, distance 4 − 200 / 100 = 2.
        assertEquals(5.0f, FreeCameraHandler.getYaw());
        assertEquals(18.0f, FreeCameraHandler.getPitch());
        assertEquals(2.0, FreeCameraHandler.getDistance(), 1e-9);

        Mouse.feed(0, -1000, -10000);
        FreeCameraHandler.update();
        // Large moves are clamped: pitch to ±89.9 and distance to the range 1 through 50.
        assertEquals(89.9f, FreeCameraHandler.getPitch());
        assertEquals(50.0, FreeCameraHandler.getDistance());
        Mouse.feed(0, 1000, 10000);
        FreeCameraHandler.update();
        assertEquals(-89.9f, FreeCameraHandler.getPitch());
        assertEquals(1.0, FreeCameraHandler.getDistance());

        mc.field_71474_y.field_74320_O = 0;
        mc.field_71439_g.spectator = true;
        Mouse.feed(-4, 0, 0);
        FreeCameraHandler.update();
        // In first person a spectator's camera still turns: 5 − 4 × 0.5 = 3.
        assertEquals(3.0f, FreeCameraHandler.getYaw());

        mc.field_71439_g.field_70177_z = 33;
        mc.field_71439_g.field_70125_A = 12;
        FreeCameraHandler.resetToPlayerRotation();
        assertEquals(33.0f, FreeCameraHandler.getYaw());
        assertEquals(12.0f, FreeCameraHandler.getPitch());
        // Reset copies the player's yaw and pitch but keeps the distance of 1.0.
        assertTrue(FreeCameraHandler.getDistance() == 1.0);
    }
}
