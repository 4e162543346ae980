// Stand-in for Forge's player render events, written for this project.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.common.eventhandler.Event;

public class RenderPlayerEvent extends Event {
    private final EntityPlayer player;
    private final float partialRenderTick;
    private final double x;
    private final double y;
    private final double z;

    /**
     * No renderer is carried, unlike Forge's event, which also offers getRenderer.
     */
    public RenderPlayerEvent(EntityPlayer player, float partialRenderTick, double x, double y, double z) {
        this.player = player;
        this.partialRenderTick = partialRenderTick;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public EntityPlayer getEntityPlayer() {
        return player;
    }

    public float getPartialRenderTick() {
        return partialRenderTick;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public static class Post extends RenderPlayerEvent {
        public Post(EntityPlayer player, float partialRenderTick, double x, double y, double z) {
            super(player, partialRenderTick, x, y, z);
        }
    }
}
