// Stand-in for Forge's config screen element, written for this project.
package net.minecraftforge.fml.client.config;

public interface IConfigElement {
    String getName();

    void set(Object value);
}
