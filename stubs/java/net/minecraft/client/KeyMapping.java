// Stand-in for Minecraft 1.21.1: a named key binding that counts its clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.*;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private final InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, int keyCode, String category) { this(name, InputConstants.Type.KEYSYM, keyCode, category); }
    /**
     * The category argument is dropped here, while Minecraft keeps it to group the binding on the
     * controls screen.
     */
    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        key = type.getOrCreate(keyCode);
        ALL.add(this);
    }
    public static void click(InputConstants.Key key) { for (KeyMapping m : ALL) if (m.key.equals(key)) m.clickCount++; }
    public boolean consumeClick() { return clickCount > 0 && clickCount-- > 0; }
    public String getName() { return name; }
}
