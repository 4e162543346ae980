// Stand-in for Forge's config file, written for this project: read when created, written on save() in the .cfg layout.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Configuration {
    private static final Pattern CATEGORY = Pattern.compile("^\\s*\"?([^\"{]+?)\"?\\s*\\{\\s*$");
    private static final Pattern PROPERTY = Pattern.compile("^\\s*([BSID]):\"?([^\"=]+)\"?=(.*)$");

    private final File file;
    /**
     * Insertion order is kept, so categories, and properties in each ConfigCategory, are saved in
     * the order first read or requested; Forge's Configuration sorts both by name.
     */
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private boolean changed;

    public Configuration(File file) {
        this.file = file;
        if (file.exists()) {
            try {
                ConfigCategory category = null;
                // Lists are not read, and a nested category's header starts a new top-level
                // category here; Forge's parser handles both.
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    Matcher m;
                    if ((m = CATEGORY.matcher(line)).matches()) {
                        category = getCategory(m.group(1));
                    } else if (category != null && (m = PROPERTY.matcher(line)).matches()) {
                        category.put(m.group(2), new Property(m.group(2), m.group(1).charAt(0), m.group(3)));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    public ConfigCategory getCategory(String name) {
        return categories.computeIfAbsent(name, key -> new ConfigCategory());
    }

    private Property get(String name, String category, char type, String defaultValue, String comment) {
        Property property = getCategory(category).get(name);
        if (property == null) {
            property = new Property(name, type, defaultValue);
            getCategory(category).put(name, property);
            changed = true;
        }
        property.comment = comment;
        return property;
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        return Boolean.parseBoolean(get(name, category, 'B', String.valueOf(defaultValue), comment + " [default: " + defaultValue + "]").value);
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        return get(name, category, 'S', defaultValue, comment + " [default: " + defaultValue + "]").value;
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property property = get(name, category, 'I', String.valueOf(defaultValue), comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        try {
            return Math.max(minValue, Math.min(maxValue, Integer.parseInt(property.value.trim())));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String name, String category, float defaultValue, float minValue, float maxValue, String comment) {
        Property property = get(name, category, 'D', String.valueOf(defaultValue), comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        try {
            return Math.max(minValue, Math.min(maxValue, Float.parseFloat(property.value.trim())));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean hasChanged() {
        if (changed) {
            return true;
        }
        for (ConfigCategory category : categories.values()) {
            for (Property property : category.values()) {
                if (property.changed) {
                    return true;
                }
            }
        }
        return false;
    }

    public void save() {
        file.getAbsoluteFile().getParentFile().mkdirs();
        // Category comments are not supported here, so each category is written bare, unlike
        // Forge's save.
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println("# Configuration file");
            for (Map.Entry<String, ConfigCategory> category : categories.entrySet()) {
                out.println();
                out.println(category.getKey() + " {");
                for (Property property : category.getValue().values()) {
                    out.println("    # " + property.comment);
                    out.println("    " + property.type + ":\"" + property.name + "\"=" + property.value);
                    out.println();
                    property.changed = false;
                }
                out.println("}");
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
        changed = false;
    }
}
