// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt): gzip-compressed binary NBT files (unnamed root compound).
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            tag.write(out);
        }
    }

    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(path))))) {
            if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            return (CompoundTag) read(in, Tag.TAG_COMPOUND, accounter);
        }
    }

    private static Tag read(DataInput in, byte type, NbtAccounter accounter) throws IOException {
        accounter.accountBytes(8);
        switch (type) {
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: String s = in.readUTF(); accounter.accountBytes(2L * s.length()); return StringTag.valueOf(s);
            default: break;
        }
        accounter.pushDepth();
        if (type == Tag.TAG_LIST) {
            ListTag list = new ListTag();
            byte element = in.readByte();
            for (int i = in.readInt(); i > 0; i--) list.add(read(in, element, accounter));
            accounter.popDepth();
            return list;
        }
        if (type != Tag.TAG_COMPOUND) throw new IOException("Unsupported NBT tag type " + type);
        CompoundTag compound = new CompoundTag();
        for (byte t; (t = in.readByte()) != Tag.TAG_END; ) compound.put(in.readUTF(), read(in, t, accounter));
        accounter.popDepth();
        return compound;
    }

    private NbtIo() {}
}
