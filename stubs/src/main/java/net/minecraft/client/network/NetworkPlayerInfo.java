// Stand-in for Minecraft's player list entry, written for this project.
package net.minecraft.client.network;

import com.mojang.authlib.GameProfile;

import net.minecraft.util.ResourceLocation;

public class NetworkPlayerInfo {
    private final GameProfile profile;

    public NetworkPlayerInfo(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile func_178845_a() {
        return profile;
    }

    public ResourceLocation func_178837_g() {
        return new ResourceLocation("skins/" + profile.getId());
    }
}
