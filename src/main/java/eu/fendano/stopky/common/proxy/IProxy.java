/*
 * Declares the four lifecycle hooks that a side-specific proxy implements, each taking the
 * matching Forge event: pre-initialization, initialization, post-initialization and server start.
 */
package eu.fendano.stopky.common.proxy;

import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public interface IProxy {
	public void preInit(FMLPreInitializationEvent event);
	public void init(FMLInitializationEvent event);
	public void postInit(FMLPostInitializationEvent event);
	public void serverStarting(FMLServerStartingEvent event);
}
