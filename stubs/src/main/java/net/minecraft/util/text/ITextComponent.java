// Stand-in for Minecraft's text component, written for this project.
package net.minecraft.util.text;

public interface ITextComponent {
    ITextComponent func_150257_a(ITextComponent sibling);

    ITextComponent func_150255_a(Style style);

    /** The whole text, siblings included. */
    String func_150260_c();
}
