// Stand-in for Minecraft's player, written for this project: what a player is told is printed as "[NAME] text".
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextFormatting;

public class EntityPlayer extends Entity implements ICommandSender {
    private final GameProfile profile;
    public final InventoryPlayer field_71071_by = new InventoryPlayer(this);
    /** Host: 4 for an op, 0 for everyone else. */
    public int permissionLevel;
    public boolean spectator;

    public EntityPlayer(GameProfile profile) {
        super(profile.getId());
        this.profile = profile;
    }

    @Override
    public String func_70005_c_() {
        return profile.getName();
    }

    public ITextComponent func_145748_c_() {
        return new TextComponentString(func_70005_c_());
    }

    public String getDisplayNameString() {
        return func_70005_c_();
    }

    public boolean func_175149_v() {
        return spectator;
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        print("", component.func_150260_c());
    }

    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        // The command name is ignored here; Minecraft's server player lets anyone run a few
        // commands, such as tell and help.
        return permissionLevel >= permLevel;
    }

    public void func_71019_a(ItemStack stack, boolean traceItem) {
        // Nothing is spawned here; Minecraft throws the stack out as an item entity.
        print(" drop", stack.toString());
    }

    public void func_184185_a(SoundEvent sound, float volume, float pitch) {
        print(" sound", sound + " pitch " + pitch);
    }

    /** Host: prints "[NAME kind] text" without formatting codes. */
    public void print(String kind, String text) {
        System.out.println("[" + func_70005_c_() + kind + "] " + TextFormatting.strip(text));
    }
}
