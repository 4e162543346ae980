// Stand-in for Minecraft's plain text component, written for this project.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public class TextComponentString implements ITextComponent {
    private final String text;
    private final List<ITextComponent> siblings = new ArrayList<>();
    private Style style = new Style();

    public TextComponentString(String text) {
        this.text = text;
    }

    @Override
    public ITextComponent func_150257_a(ITextComponent sibling) {
        // The sibling does not take this component's style as its parent here, unlike Minecraft.
        siblings.add(sibling);
        return this;
    }

    @Override
    public ITextComponent func_150255_a(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public String func_150260_c() {
        StringBuilder whole = new StringBuilder(text);
        for (ITextComponent sibling : siblings) {
            whole.append(sibling.func_150260_c());
        }
        return whole.toString();
    }
}
