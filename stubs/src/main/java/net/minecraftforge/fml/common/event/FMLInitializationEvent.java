// Stand-in for Forge's initialisation event, written for this project.
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
