// Stand-in for Minecraft's online player list, written for this project.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

public class PlayerList {
    private final MinecraftServer server;
    /**
     * A copy-on-write list, so iterating while players join or leave does not throw, unlike
     * Minecraft's plain list.
     */
    private final List<EntityPlayerMP> players = new CopyOnWriteArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public EntityPlayerMP func_177451_a(UUID uuid) {
        for (EntityPlayerMP player : players) {
            if (player.func_110124_au().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public List<EntityPlayerMP> func_181057_v() {
        return players;
    }

    public GameProfile[] func_152600_g() {
        GameProfile[] profiles = new GameProfile[players.size()];
        for (int i = 0; i < profiles.length; i++) {
            profiles[i] = new GameProfile(players.get(i).func_110124_au(), players.get(i).func_70005_c_());
        }
        return profiles;
    }

    /** To every player and the console. */
    public void func_148539_a(ITextComponent component) {
        server.func_145747_a(component);
        for (EntityPlayerMP player : players) {
            player.func_145747_a(component);
        }
    }
}
