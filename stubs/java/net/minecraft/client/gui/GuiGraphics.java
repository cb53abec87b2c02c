// Stand-in for Minecraft 1.21.1: GUI drawing that keeps the text drawn instead of rasterising; fills leave no trace.
package net.minecraft.client.gui;

import java.util.*;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public final List<Text> texts = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public int drawString(Font font, String text, int x, int y, int color) {
        texts.add(new Text(text, x, y, color));
        return x + font.width(text);
    }
}
