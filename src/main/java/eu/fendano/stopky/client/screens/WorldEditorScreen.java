/*
 * Shows a numeric text field and an X slider. The mouse wheel, while over the field, nudges the
 * field's value by 0.1, by 1 with Shift, or by 0.01 with Ctrl. Key presses and clicks reach the
 * field before the base screen handles them. Slider changes with id 0 are stored in radius. Key
 * repeat is turned on when the widgets are built and off in the close override.
 */
package eu.fendano.stopky.client.screens;

import java.io.IOException;
import java.util.Locale;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiPageButtonList;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiSlider;
import net.minecraft.client.gui.GuiTextField;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class WorldEditorScreen extends GuiScreen implements GuiPageButtonList.GuiResponder {
    private NumberField numberField;
    private GuiButton dummyButton;
    private int lastMouseWheel;
    private GuiSlider xSlider;
    private GuiSlider ySlider;
    private GuiSlider zSlider;
    private GuiSlider radiusSlider;
    /**
     * Written only by the float callback for id 0, which is the X slider's id.
     */
    private float radius;

    @Override
    public void func_73866_w_() {
        Keyboard.enableRepeatEvents(true);

        int centerX = this.field_146294_l / 2;
        int centerY = this.field_146295_m / 2;

        // Definice slideru pro X pozici
        int sliderWidth = 150;

        // Slider id 0 ranges from -100 to 100, starts at 0 and is labelled with two decimals in
        // the default locale.
        this.field_146292_n.add(this.xSlider = new GuiSlider(this, 0, centerX - sliderWidth / 2, centerY - 40, "X: ",
                -100.0F, 100.0F, 0.0F, (id, name, value) -> String.format("%.2f", value)));


        // Vytvoření textového pole
        numberField = new NumberField(0, this.field_146289_q, this.field_146294_l / 2 - 50, this.field_146295_m / 2 - 10, 100, 20);
        numberField.func_146180_a("0.0");


    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_(); // Vykreslí pozadí obrazovky

        this.numberField.func_146194_f(); // Vykreslí textové pole

        this.func_73732_a(this.field_146289_q, "Custom Number Input", this.field_146294_l / 2, this.field_146295_m / 2 - 30, 0xFFFFFF);

        super.func_73863_a(mouseX, mouseY, partialTicks);

        // Scrolling is polled on each draw. Only the sign of the wheel delta matters, so one poll
        // moves the value by a single step however far the wheel turned.
        this.handleMouseScroll(mouseX, mouseY);
    }

    private void handleMouseScroll(int mouseX, int mouseY) {
        int dWheel = Mouse.getDWheel();
        if (dWheel != 0 && this.numberField.isMouseOver(mouseX, mouseY)) {
            double step = 0.1;
            // The modifiers multiply together: Shift with Ctrl gives 0.1 × 10 × 0.1, back to about
            // 0.1.
            if (Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT)) {
                step *= 10; // Větší krok, pokud držíte Shift
            }
            if (Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL)) {
                step *= 0.1; // Menší krok, pokud držíte Ctrl
            }

            double value = this.numberField.getValue();
            if (dWheel > 0) {
                value += step; // Scroll nahoru
            } else {
                value -= step; // Scroll dolů
            }

            // setValue rounds to two decimals, so the 0.01 Ctrl step survives but nothing finer
            // would.
            this.numberField.setValue(value);
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
            // The field sees each key before super, which still gets the key afterwards.
            this.numberField.func_146201_a(typedChar, keyCode); // Zpracuje psaní do textového pole

        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
            this.numberField.func_146192_a(mouseX, mouseY, mouseButton); // Zpracuje kliknutí na textové pole

        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_175321_a(int id, boolean value) {
    }

    @Override
    public void func_175320_a(int id, float value) {
        if(id == 0) {
            this.radius = value;
        }
    }

    @Override
    public void func_175319_a(int id, String value) {

    }

    public static class NumberField extends GuiTextField {
        public NumberField(int id, FontRenderer fontRenderer, int x, int y, int width, int height) {
            super(id, fontRenderer, x, y, width, height);
        }

        public double getValue() {
            try {
                // Text that does not parse, such as an empty field or a lone "-", reads as 0.0, so
                // scrolling from it starts at plus or minus one step.
                return Double.parseDouble(this.func_146179_b());
            } catch (NumberFormatException e) {
                return 0.0; // Pokud není číslo, vrátíme 0
            }
        }

        public void setValue(double value) {
            // Locale.ROOT keeps "." as the decimal separator so that getValue can parse the text
            // back.
            this.func_146180_a(String.format(Locale.ROOT, "%.2f", value));
        }

        public boolean isMouseOver(int mouseX, int mouseY) {
            // Both edges are inclusive, so the hit area is one pixel wider and taller than the
            // field.
            return mouseX >= this.field_146209_f && mouseX <= this.field_146209_f + this.field_146218_h &&
                    mouseY >= this.field_146210_g && mouseY <= this.field_146210_g + this.field_146219_i;
        }
    }
}
