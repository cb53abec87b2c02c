// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt): a list of tags that all share one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public int getElementType() { return list.isEmpty() ? TAG_END : type; }
    @Override public byte getId() { return TAG_LIST; }
    @Override public Tag get(int index) { return list.get(index); }
    @Override public int size() { return list.size(); }

    private void accept(Tag tag, int others) {
        if (tag.getId() == TAG_END || others > 0 && type != tag.getId())
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
        type = tag.getId();
    }

    @Override public void add(int index, Tag tag) { accept(tag, list.size()); list.add(index, tag); }
    @Override public Tag set(int index, Tag tag) { accept(tag, list.size() - 1); return list.set(index, tag); }
    @Override public Tag remove(int index) { return list.remove(index); }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.add(tag.copy());
        return copy;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(getElementType());
        output.writeInt(list.size());
        for (Tag tag : list) tag.write(output);
    }
}
