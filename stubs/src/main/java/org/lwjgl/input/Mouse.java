// Stand-in for LWJGL 2's mouse, written for this project: each getter returns and clears what was fed in.
package org.lwjgl.input;

public class Mouse {
    private static int dx;
    private static int dy;
    private static int dWheel;

    public static synchronized int getDX() {
        int value = dx;
        dx = 0;
        return value;
    }

    public static synchronized int getDY() {
        int value = dy;
        dy = 0;
        return value;
    }

    public static synchronized int getDWheel() {
        int value = dWheel;
        dWheel = 0;
        return value;
    }

    /** Host: moves the mouse and turns its wheel. */
    public static synchronized void feed(int moveX, int moveY, int wheel) {
        dx += moveX;
        dy += moveY;
        dWheel += wheel;
    }
}
