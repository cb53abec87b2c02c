// Stand-in for Minecraft 1.21.1: a list of tags that all share one type.
package net.minecraft.nbt;

import java.io.*;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public int getElementType() { return isEmpty() ? TAG_END : get(0).getId(); }
    @Override public byte getId() { return TAG_LIST; }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(getElementType());
        output.writeInt(size());
        for (Tag tag : this) tag.write(output);
    }
}
