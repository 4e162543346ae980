// Stand-in for Forge's post-initialisation event, written for this project.
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent {
}
