// Stand-in for Minecraft's client, written for this project: it exists before the mod loads and runs scheduled tasks when the host asks.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public EntityPlayerSP field_71439_g;
    public WorldClient field_71441_e;
    public final GameSettings field_71474_y = new GameSettings();
    public final FontRenderer field_71466_p = new FontRenderer();
    public final GuiIngame field_71456_v = new GuiIngame();
    public GuiScreen field_71462_r;
    /** Host: the connection to the server, set while joined. */
    public NetHandlerPlayClient connection;
    private final RenderManager renderManager = new RenderManager();
    private final TextureManager textureManager = new TextureManager();
    private final Queue<Runnable> scheduledTasks = new ConcurrentLinkedQueue<>();

    public static Minecraft func_71410_x() {
        return INSTANCE;
    }

    public void func_152344_a(Runnable task) {
        scheduledTasks.add(task);
    }

    /** Host: runs the tasks scheduled so far. */
    public void runScheduledTasks() {
        Runnable task;
        while ((task = scheduledTasks.poll()) != null) {
            task.run();
        }
    }

    public NetHandlerPlayClient func_147114_u() {
        return connection;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public RenderManager func_175598_ae() {
        return renderManager;
    }

    public Entity func_175606_aa() {
        return field_71439_g;
    }

    /** Opens a screen at the scaled size of the window, closing the one open before. */
    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) {
            field_71462_r.func_146281_b();
        }
        field_71462_r = screen;
        if (screen != null) {
            screen.field_146297_k = this;
            screen.field_146294_l = 427;
            screen.field_146295_m = 240;
            screen.field_146289_q = field_71466_p;
            screen.field_146292_n.clear();
            screen.func_73866_w_();
        }
    }
}
