// Stand-in for Minecraft's client connection, written for this project: it knows the joined players.
package net.minecraft.client.network;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class NetHandlerPlayClient {
    /** Host: the joined players by UUID. */
    public final Map<UUID, NetworkPlayerInfo> playerInfos = new ConcurrentHashMap<>();

    public NetworkPlayerInfo func_175102_a(UUID uuid) {
        return playerInfos.get(uuid);
    }
}
