// Stand-in for Minecraft 1.21.1: key and mouse button codes as GLFW names them.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int KEY_M = 77, MOUSE_BUTTON_RIGHT = 1;

    public enum Type {
        KEYSYM, MOUSE;
        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    public record Key(Type type, int value) {}
}
