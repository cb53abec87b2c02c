// Stand-in for Minecraft 1.21.1: size limit while reading NBT; only the unlimited heap (NbtIo still caps nesting at 512).
package net.minecraft.nbt;

public class NbtAccounter {
    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(); }
}
