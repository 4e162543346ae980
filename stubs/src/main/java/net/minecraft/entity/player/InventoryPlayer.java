// Stand-in for Minecraft's player inventory, written for this project: 36 slots, one stack each.
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

public class InventoryPlayer {
    private final EntityPlayer player;
    private final List<ItemStack> field_70462_a = new ArrayList<>();

    public InventoryPlayer(EntityPlayer player) {
        this.player = player;
    }

    /** False when all 36 slots are taken. */
    public boolean func_70441_a(ItemStack stack) {
        if (field_70462_a.size() >= 36) {
            return false;
        }
        field_70462_a.add(stack);
        player.print(" item", stack.toString());
        return true;
    }
}
