// Stand-in for LWJGL 2's keyboard, written for this project: keys are pressed by the host.
package org.lwjgl.input;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Keyboard {
    public static final int KEY_ESCAPE = 1;
    public static final int KEY_BACK = 14;
    public static final int KEY_TAB = 15;
    public static final int KEY_LCONTROL = 29;
    public static final int KEY_LSHIFT = 42;
    public static final int KEY_RSHIFT = 54;
    public static final int KEY_RCONTROL = 157;

    private static final Set<Integer> down = ConcurrentHashMap.newKeySet();

    public static boolean isKeyDown(int key) {
        return down.contains(key);
    }

    public static void enableRepeatEvents(boolean enable) {
    }

    /** Host: presses or releases a key. */
    public static void setKeyDown(int key, boolean pressed) {
        if (pressed) {
            down.add(key);
        } else {
            down.remove(key);
        }
    }
}
