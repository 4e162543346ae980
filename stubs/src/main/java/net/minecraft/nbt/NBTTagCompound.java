// Stand-in for Minecraft's NBT compound, written for this project.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    /**
     * This keeps insertion order; Minecraft's compound uses a HashMap, so its text order varies.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    public void func_74778_a(String key, String value) {
        tags.put(key, new NBTTagString(value));
    }

    public void func_74782_a(String key, NBTBase value) {
        tags.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> entry : tags.entrySet()) {
            text.append(text.length() > 1 ? "," : "").append(entry.getKey()).append(':').append(entry.getValue());
        }
        return text.append('}').toString();
    }
}
