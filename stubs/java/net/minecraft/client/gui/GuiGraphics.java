// Stand-in for Minecraft 1.21.1: draws fills and text into an image of the screen, and keeps the text drawn.
package net.minecraft.client.gui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.*;
import javax.imageio.ImageIO;

public class GuiGraphics {
    static { System.setProperty("java.awt.headless", "true"); }
    public record Text(String text, int x, int y, int color) {}

    public final BufferedImage image;
    public final List<Text> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        fill(0, 0, width, height, 0xFF4A5866);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int maxX = Math.min(image.getWidth(), Math.max(x1, x2)), maxY = Math.min(image.getHeight(), Math.max(y1, y2));
        for (int y = Math.max(0, Math.min(y1, y2)); y < maxY; y++)
            for (int x = Math.max(0, Math.min(x1, x2)); x < maxX; x++) image.setRGB(x, y, blend(image.getRGB(x, y), color));
    }
    private static int blend(int dst, int src) {
        int sa = src >>> 24, da = dst >>> 24, oa = sa + da * (255 - sa) / 255;
        if (oa == 0) return 0;
        int out = oa << 24;
        for (int s = 0; s < 24; s += 8) out |= (((src >> s) & 255) * sa + ((dst >> s) & 255) * da * (255 - sa) / 255) / oa << s;
        return out;
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        texts.add(new Text(text, x, y, color));
        try {
            Graphics2D g = image.createGraphics();
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
            g.setColor(new java.awt.Color(color, true));
            for (int i = 0; i < text.length(); i++) g.drawString(text.substring(i, i + 1), x + i * 6, y + 8);
            g.dispose();
        } catch (Throwable noFonts) {
            for (int i = 0; i < text.length(); i++) if (text.charAt(i) != ' ') fill(x + i * 6, y, x + i * 6 + 5, y + 7, color);
        }
        return x + font.width(text);
    }

    public void writePng(Path path) throws IOException { ImageIO.write(image, "png", path.toFile()); }
}
