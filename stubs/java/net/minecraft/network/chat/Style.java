// Stand-in for Minecraft 1.21.1: immutable text style (colour, formats, click and hover events).
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

/**
 * The game keeps each format as its own field and adds insertion and font; this stub keeps formats
 * in one set.
 */
public record Style(ChatFormatting color, Set<ChatFormatting> formats, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, Set.of(), null, null);

    public Style withColor(ChatFormatting color) { return new Style(color, formats, clickEvent, hoverEvent); }
    public Style withClickEvent(ClickEvent event) { return new Style(color, formats, event, hoverEvent); }
    public Style withHoverEvent(HoverEvent event) { return new Style(color, formats, clickEvent, event); }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) return EMPTY;
        if (format.isColor()) return withColor(format);
        Set<ChatFormatting> set = EnumSet.of(format);
        set.addAll(formats);
        return new Style(color, Set.copyOf(set), clickEvent, hoverEvent);
    }
}
