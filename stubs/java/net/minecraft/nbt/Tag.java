// Stand-in for Minecraft 1.21.1: one NBT tag with its binary type id.
package net.minecraft.nbt;

import java.io.*;

public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_LONG = 4, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;

    byte getId();
    void write(DataOutput output) throws IOException;
}
