/*
 * Keeps orbit camera state (yaw, pitch and distance) in static fields, updated from raw mouse
 * movement and scroll wheel and read back by getters; update has to be called repeatedly by a
 * caller to pick up input.
 */
package eu.fendano.stopky.client.render;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Mouse;

public class FreeCameraHandler {
    private static final Minecraft mc = Minecraft.func_71410_x();

    private static float yaw = 0.0f;
    /**
     * Defaults: camera 20 degrees above the horizon at 4 units away.
     */
    private static float pitch = 20.0f;
    private static double distance = 4.0;

    private static float sensitivity = 0.5f;

    private static boolean enabled = true;

    public static void update() {
        if (!enabled || mc.field_71439_g == null) {
            return;
        }

        // Input is read only when at least one of these player or settings conditions holds.
        if (!mc.field_71439_g.func_175149_v() && mc.field_71474_y.field_74320_O == 0) {
            return;
        }

        handleMouse();
        handleZoom();
    }

    private static void handleMouse() {
        // LWJGL returns the movement since the previous read, so this call consumes the deltas.
        int dx = Mouse.getDX();
        int dy = Mouse.getDY();

        yaw += dx * sensitivity;
        // Subtracting makes upward mouse motion lower the pitch; clamping to ±89.9 keeps the
        // camera short of straight up or down.
        pitch -= dy * sensitivity;

        if (pitch > 89.9f) {
            pitch = 89.9f;
        }
        if (pitch < -89.9f) {
            pitch = -89.9f;
        }
    }

    private static void handleZoom() {
        int dWheel = Mouse.getDWheel();
        if (dWheel != 0) {
            // For a wheel delta of 120, distance shrinks by 1.2, then is held between 1 and 50.
            distance -= dWheel * 0.01; // adjust speed
            if (distance < 1.0) {
                distance = 1.0;
            }
            if (distance > 50.0) {
                distance = 50.0;
            }
        }
    }

    /**
     * Snaps the orbit angles to the player's current rotation fields; nothing changes when there
     * is no player.
     */
    public static void resetToPlayerRotation() {
        if (mc.field_71439_g != null) {
            yaw = mc.field_71439_g.field_70177_z;
            pitch = mc.field_71439_g.field_70125_A;
        }
    }

    public static float getYaw() {
        return yaw;
    }
    public static float getPitch() {
        return pitch;
    }
    public static double getDistance() {
        return distance;
    }
}
