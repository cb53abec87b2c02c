// Stand-in for Minecraft 1.21.1: a chat text with a style and sibling texts.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent literal(String text) { return new MutableComponent(text); }
    String getString();
    Style getStyle();
    java.util.List<Component> getSiblings();
    MutableComponent copy();
}
