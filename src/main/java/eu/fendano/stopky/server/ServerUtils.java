/*
 * Builds an ItemStack of Items.field_151155_ap tagged with lap-time NBT. A "display" compound
 * holds "Name", which is the player name and the formatted time behind a formatting prefix. A
 * "BlockEntityTag" compound holds "Text2", which is the time wrapped in a JSON text object.
 */
package eu.fendano.stopky.server;

import eu.fendano.stopky.common.Utils;

import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.text.ITextComponent;

public class ServerUtils {

    public static ItemStack generateTimeSign(ITextComponent playerName, long lapTime) {
        ItemStack signStack = new ItemStack(Items.field_151155_ap);
        NBTTagCompound root = new NBTTagCompound();
        NBTTagCompound display = new NBTTagCompound();
        display.func_74778_a("Name", "§a" + playerName.func_150260_c() + " - " + Utils.formatTime(lapTime));
        root.func_74782_a("display", display);
        NBTTagCompound blockEntityTag = new NBTTagCompound();
        // The value is built by string concatenation into JSON of the form {"text":"<time>"} and
        // is stored as an NBTTagString.
        blockEntityTag.func_74782_a("Text2", new NBTTagString("{\"text\":\"" + Utils.formatTime(lapTime) + "\"}"));
        root.func_74782_a("BlockEntityTag", blockEntityTag);
        signStack.func_77982_d(root);
        return signStack;
    }

}
