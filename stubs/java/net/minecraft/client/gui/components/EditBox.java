// Stand-in for Minecraft 1.21.1: a one-line text field; typing appends, Backspace deletes the last character.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); this.font = font; }
    public void setMaxLength(int length) { maxLength = length; setValue(value); }
    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }
    public String getValue() { return value; }

    @Override public boolean charTyped(char c, int modifiers) {
        if (!visible || !isFocused() || c < ' ' || c == 127 || c == '§') return false;
        setValue(value + c);
        return true;
    }
    /**
     * Only Backspace is handled, on the last character; vanilla edits at a cursor and handles
     * arrows, Delete and clipboard keys.
     */
    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !isFocused() || keyCode != GLFW_KEY_BACKSPACE) return false;
        if (!value.isEmpty()) value = value.substring(0, value.length() - 1);
        return true;
    }
    @Override protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.drawString(font, value, x + 4, y + (height - 8) / 2, 0xFFE0E0E0);
    }
}
