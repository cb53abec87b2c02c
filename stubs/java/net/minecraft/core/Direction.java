// Stand-in for Minecraft 1.21.1: the six block faces.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);
    private final int dx, dy, dz;
    Direction(int dx, int dy, int dz) { this.dx = dx; this.dy = dy; this.dz = dz; }
    public int getStepX() { return dx; }
    public int getStepY() { return dy; }
    public int getStepZ() { return dz; }
    public Axis getAxis() { return dx != 0 ? Axis.X : dy != 0 ? Axis.Y : Axis.Z; }
    public boolean positive() { return dx + dy + dz > 0; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    /**
     * Takes a boolean where the game takes an AxisDirection; both throw when no direction matches.
     */
    public static Direction get(boolean positive, Axis axis) {
        for (Direction d : values()) if (d.getAxis() == axis && d.positive() == positive) return d;
        throw new IllegalArgumentException();
    }
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH; double most = Float.MIN_VALUE;
        for (Direction d : values()) { double dot = x * d.dx + y * d.dy + z * d.dz; if (dot > most) { most = dot; best = d; } }
        return best;
    }

    public enum Axis {
        X, Y, Z;
        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
        public int choose(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
    }
}
