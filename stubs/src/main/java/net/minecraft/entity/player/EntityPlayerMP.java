// Stand-in for Minecraft's server-side player, written for this project.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.util.text.ITextComponent;

public class EntityPlayerMP extends EntityPlayer {
    public int field_71138_i;
    public final NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);

    public EntityPlayerMP(GameProfile profile) {
        super(profile);
    }

    /**
     * This prints instead of sending a chat packet to the client.
     */
    public void func_146105_b(ITextComponent component, boolean actionBar) {
        print(actionBar ? " actionbar" : "", component.func_150260_c());
    }
}
