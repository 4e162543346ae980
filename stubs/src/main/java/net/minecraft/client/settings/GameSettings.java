// Stand-in for Minecraft's client settings, written for this project.
package net.minecraft.client.settings;

import org.lwjgl.input.Keyboard;

public class GameSettings {
    public int field_74320_O;
    public boolean field_74319_N;
    public final KeyBinding field_74321_H = new KeyBinding(Keyboard.KEY_TAB);
}
