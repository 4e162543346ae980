// Stand-in for Minecraft's vanilla items, written for this project.
package net.minecraft.init;

import net.minecraft.item.Item;

public class Items {
    public static final Item field_151155_ap = new Item("minecraft:sign");
}
