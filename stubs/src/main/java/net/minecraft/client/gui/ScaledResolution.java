// Stand-in for Minecraft's scaled screen size, written for this project: a window of 854x480 at scale 2.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    public ScaledResolution(Minecraft minecraft) {
    }

    public int func_78326_a() {
        return 854 / 2;
    }
}
