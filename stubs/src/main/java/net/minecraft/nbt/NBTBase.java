// Stand-in for Minecraft's NBT tag, written for this project.
package net.minecraft.nbt;

public abstract class NBTBase {
}
