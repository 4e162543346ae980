// Stand-in for Minecraft's translations, written for this project: unknown keys come back as the key.
package net.minecraft.client.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class I18n {
    /** Host: filled from the lang files at start. */
    public static final Map<String, String> translations = new ConcurrentHashMap<>();

    public static String func_135052_a(String key, Object... parameters) {
        return String.format(translations.getOrDefault(key, key), parameters);
    }
}
