// Stand-in for Minecraft's local client player, written for this project.
package net.minecraft.client.entity;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.player.EntityPlayer;

public class EntityPlayerSP extends EntityPlayer {
    public EntityPlayerSP(GameProfile profile) {
        super(profile);
    }
}
