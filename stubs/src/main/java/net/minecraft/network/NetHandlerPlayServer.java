// Stand-in for Minecraft's server-side player connection, written for this project: titles and sounds are printed.
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.SPacketSoundEffect;
import net.minecraft.network.play.server.SPacketTitle;

public class NetHandlerPlayServer {
    private final EntityPlayerMP player;
    /** Host: true for the local client's player, whose messages reach the client. */
    public boolean local;

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.player = player;
    }

    public void func_147359_a(Packet packet) {
        if (packet instanceof SPacketTitle) {
            player.print(" title", ((SPacketTitle) packet).message.func_150260_c());
        } else if (packet instanceof SPacketSoundEffect) {
            player.print(" sound", ((SPacketSoundEffect) packet).sound + " pitch " + ((SPacketSoundEffect) packet).pitch);
        }
    }
}
