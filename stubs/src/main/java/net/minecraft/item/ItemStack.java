// Stand-in for Minecraft's item stack, written for this project.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    private final Item item;
    private NBTTagCompound tag;

    public ItemStack(Item item) {
        this.item = item;
    }

    public void func_77982_d(NBTTagCompound compound) {
        tag = compound;
    }

    @Override
    public String toString() {
        return "1x" + item + (tag != null ? tag : "");
    }
}
