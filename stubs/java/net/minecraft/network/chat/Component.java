// Stand-in for Minecraft 1.21.1 (net.minecraft.network.chat): a chat text with a style and sibling texts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text, new ArrayList<>(), Style.EMPTY); }
    String getString();
    Style getStyle();
    List<Component> getSiblings();
    MutableComponent copy();
}
