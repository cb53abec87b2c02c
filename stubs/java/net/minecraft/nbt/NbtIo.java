// Stand-in for Minecraft 1.21.1: gzip-compressed binary NBT files (unnamed root compound).
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public final class NbtIo {
    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(path))))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            tag.write(out);
        }
    }

    /**
     * Ignores the accounter; the game counts bytes read against it, which sets no limit for the
     * unlimited heap.
     */
    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(path))))) {
            if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
            in.readUTF();
            return (CompoundTag) read(in, Tag.TAG_COMPOUND, 1);
        }
    }

    private static Object read(DataInput in, byte type, int depth) throws IOException {
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case Tag.TAG_BYTE: return in.readByte();
            case Tag.TAG_LONG: return in.readLong();
            case Tag.TAG_DOUBLE: return in.readDouble();
            case Tag.TAG_STRING: return in.readUTF();
            case Tag.TAG_LIST:
                ListTag list = new ListTag();
                byte element = in.readByte();
                for (int i = in.readInt(); i > 0; i--) list.add((Tag) read(in, element, depth + 1));
                return list;
            case Tag.TAG_COMPOUND:
                CompoundTag compound = new CompoundTag();
                for (byte t; (t = in.readByte()) != Tag.TAG_END; ) compound.putValue(in.readUTF(), read(in, t, depth + 1));
                return compound;
            // Int, short, float and array tags fail here; the game reads them.
            default: throw new IOException("Unsupported NBT tag type " + type);
        }
    }

    private NbtIo() {}
}
