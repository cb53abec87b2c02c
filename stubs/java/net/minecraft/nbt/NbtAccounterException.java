// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt): an NBT read went over its size or depth limit.
package net.minecraft.nbt;

public class NbtAccounterException extends RuntimeException {
    public NbtAccounterException(String message) { super(message); }
}
