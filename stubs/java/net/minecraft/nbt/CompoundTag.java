// Stand-in for Minecraft 1.21.1: a map of named tags; missing or mistyped keys read as 0, "", false or empty.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Object> e : tags.entrySet()) {
            Object value = e.getValue();
            // Only byte, long, double, string, list and compound values are written here; the game
            // also has int, short, float and array tags.
            output.writeByte(value instanceof Tag tag ? tag.getId() : value instanceof Byte ? TAG_BYTE
                    : value instanceof Long ? TAG_LONG : value instanceof Double ? TAG_DOUBLE : TAG_STRING);
            output.writeUTF(e.getKey());
            if (value instanceof Tag tag) tag.write(output);
            else if (value instanceof Byte b) output.writeByte(b);
            else if (value instanceof Long l) output.writeLong(l);
            else if (value instanceof Double d) output.writeDouble(d);
            else output.writeUTF((String) value);
        }
        output.writeByte(TAG_END);
    }

    void putValue(String key, Object value) { tags.put(key, value); }
    public void put(String key, Tag tag) { tags.put(key, tag); }
    public void putLong(String key, long value) { tags.put(key, value); }
    public void putDouble(String key, double value) { tags.put(key, value); }
    public void putBoolean(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { tags.put(key, value); }
    public boolean contains(String key) { return tags.containsKey(key); }

    private Number number(String key) { return tags.get(key) instanceof Number n ? n : 0; }
    public long getLong(String key) { return number(key).longValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public boolean getBoolean(String key) { return number(key).byteValue() != 0; }
    public String getString(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public CompoundTag getCompound(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.getElementType() == type) ? list : new ListTag();
    }
}
