// Stand-in for Minecraft 1.21.1: a growable big-endian byte buffer with the game's wire encodings (no netty).
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/**
 * Backed by a plain byte array rather than a netty ByteBuf, and grows to twice the needed size
 * when full.
 */
public class FriendlyByteBuf {
    private byte[] data;
    private int reader, writer;

    public FriendlyByteBuf() { this(new byte[0]); }

    public FriendlyByteBuf(byte[] bytes) {
        data = bytes.clone();
        writer = bytes.length;
    }

    public int readableBytes() { return writer - reader; }
    public byte[] toByteArray() { return Arrays.copyOfRange(data, reader, writer); }

    private FriendlyByteBuf write(long value, int bytes) {
        if (writer + bytes > data.length) data = Arrays.copyOf(data, 2 * (writer + bytes));
        for (int i = bytes - 1; i >= 0; i--) data[writer++] = (byte) (value >>> 8 * i);
        return this;
    }

    private int skip(int bytes) {
        if (bytes < 0 || bytes > readableBytes()) throw new IndexOutOfBoundsException("readerIndex(" + reader + ") + length(" + bytes + ") exceeds writerIndex(" + writer + ")");
        reader += bytes;
        return reader - bytes;
    }

    private long read(int bytes) {
        long value = 0;
        for (int i = skip(bytes); i < reader; i++) value = value << 8 | data[i] & 255;
        return value;
    }

    public FriendlyByteBuf writeBoolean(boolean value) { return write(value ? 1 : 0, 1); }
    public boolean readBoolean() { return read(1) != 0; }
    public FriendlyByteBuf writeDouble(double value) { return write(Double.doubleToRawLongBits(value), 8); }
    public double readDouble() { return Double.longBitsToDouble(read(8)); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { return write(pos.asLong(), 8); }
    public BlockPos readBlockPos() { return BlockPos.of(read(8)); }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString(), 32767); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf(32767)); }

    public FriendlyByteBuf writeUtf(String string, int maxLength) {
        // Throws IllegalArgumentException here, where the game throws netty's EncoderException.
        if (string.length() > maxLength) throw new IllegalArgumentException("String too big (was " + string.length() + " characters, max " + maxLength + ")");
        byte[] bytes = string.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        for (; (length & ~127) != 0; length >>>= 7) write(length & 127 | 128, 1);
        write(length, 1);
        for (byte b : bytes) write(b, 1);
        return this;
    }

    public String readUtf(int maxLength) {
        int length = 0;
        for (int shift = 0, b = 128; b > 127; shift += 7) {
            if (shift == 35) throw new IllegalStateException("VarInt too big");
            b = (int) read(1);
            length |= (b & 127) << shift;
        }
        // Throws IllegalStateException here and below, where the game throws netty's
        // DecoderException.
        if (length > maxLength * 3) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        String string = new String(data, skip(length), length, StandardCharsets.UTF_8);
        if (string.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + string.length() + " > " + maxLength + ")");
        return string;
    }
}
