// Stand-in for Minecraft 1.21.1 (net.minecraft.nbt): common base of the number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number getAsNumber();
    public long getAsLong() { return getAsNumber().longValue(); }
    public int getAsInt() { return getAsNumber().intValue(); }
    public byte getAsByte() { return getAsNumber().byteValue(); }
    public double getAsDouble() { return getAsNumber().doubleValue(); }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).getAsNumber().equals(getAsNumber()); }
    @Override public int hashCode() { return getAsNumber().hashCode(); }

    @Override
    public String toString() {
        return getAsNumber() + switch (getId()) { case TAG_BYTE -> "b"; case TAG_LONG -> "L"; case TAG_DOUBLE -> "d"; default -> ""; };
    }
}
