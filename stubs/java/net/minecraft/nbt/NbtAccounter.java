// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt): size and depth limits while reading NBT.
package net.minecraft.nbt;

public class NbtAccounter {
    private final long quota;
    private long usage;
    private int depth;

    private NbtAccounter(long quota) { this.quota = quota; }

    public static NbtAccounter unlimitedHeap() { return new NbtAccounter(Long.MAX_VALUE); }

    public void accountBytes(long bytes) {
        usage += bytes;
        if (usage > quota) throw new NbtAccounterException("Tried to read NBT tag that was too big; tried to allocate: " + usage + " bytes where max allowed: " + quota);
    }

    public void pushDepth() {
        if (++depth > 512) throw new NbtAccounterException("Tried to read NBT tag with too high complexity, depth > 512");
    }

    public void popDepth() { depth--; }
}
