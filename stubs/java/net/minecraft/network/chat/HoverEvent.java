// Stand-in for Minecraft 1.21.1: what hovering a chat text shows (only a text).
package net.minecraft.network.chat;

public record HoverEvent(Action action, Component value) {
    public enum Action { SHOW_TEXT }
}
