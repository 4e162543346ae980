// Stand-in for Forge's common handler, written for this project: the side follows the thread the host runs work on.
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    /** Threads started by server work, such as the race countdown, stay on the server side. */
    private final InheritableThreadLocal<Side> side = new InheritableThreadLocal<Side>() {
        @Override
        protected Side initialValue() {
            return Side.SERVER;
        }
    };

    /** Host: the running server. */
    public MinecraftServer server;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    public Side getEffectiveSide() {
        return side.get();
    }

    /** Host: the side of the work this thread runs next. */
    public void setEffectiveSide(Side value) {
        side.set(value);
    }

    public MinecraftServer getMinecraftServerInstance() {
        return server;
    }
}
