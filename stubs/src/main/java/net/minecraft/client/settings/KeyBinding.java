// Stand-in for Minecraft's key binding, written for this project.
package net.minecraft.client.settings;

import org.lwjgl.input.Keyboard;

public class KeyBinding {
    private final int keyCode;

    public KeyBinding(int keyCode) {
        this.keyCode = keyCode;
    }

    public boolean func_151470_d() {
        return Keyboard.isKeyDown(keyCode);
    }
}
