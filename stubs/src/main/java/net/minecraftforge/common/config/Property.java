// Stand-in for Forge's config property, written for this project.
package net.minecraftforge.common.config;

public class Property {
    final String name;
    final char type;
    String value;
    String comment = "";
    boolean changed;

    Property(String name, char type, String value) {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void set(String newValue) {
        // Only differing values count as changes, unlike Forge.
        changed |= !value.equals(newValue);
        value = newValue;
    }
}
