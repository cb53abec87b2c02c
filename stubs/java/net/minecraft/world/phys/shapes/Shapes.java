// Stand-in for Minecraft 1.21.1: building and joining shapes.
package net.minecraft.world.phys.shapes;

import java.util.*;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of()), BLOCK = create(new AABB(0, 0, 0, 1, 1, 1));
    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    public static VoxelShape create(AABB box) { return new VoxelShape(List.of(box)); }
    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) { return create(new AABB(x0, y0, z0, x1, y1, z1)); }
    /**
     * Keeps every box in a list, overlaps included; the real method merges both into one optimized
     * voxel shape.
     */
    public static VoxelShape or(VoxelShape a, VoxelShape b) { List<AABB> all = new ArrayList<>(a.boxes); all.addAll(b.boxes); return new VoxelShape(all); }

    public static boolean joinIsNotEmpty(VoxelShape a, VoxelShape b, BooleanOp op) {
        List<AABB> all = new ArrayList<>(a.boxes); all.addAll(b.boxes);
        if (all.isEmpty()) return false;
        VoxelShape joined = new VoxelShape(all);
        double[] xs = joined.getCoords(Direction.Axis.X).toDoubleArray(), ys = joined.getCoords(Direction.Axis.Y).toDoubleArray(), zs = joined.getCoords(Direction.Axis.Z).toDoubleArray();
        for (int i = 0; i + 1 < xs.length; i++) for (int j = 0; j + 1 < ys.length; j++) for (int k = 0; k + 1 < zs.length; k++) {
            double x = (xs[i] + xs[i + 1]) / 2, y = (ys[j] + ys[j + 1]) / 2, z = (zs[k] + zs[k + 1]) / 2;
            if (op.apply(a.boxes.stream().anyMatch(q -> q.contains(x, y, z)), b.boxes.stream().anyMatch(q -> q.contains(x, y, z)))) return true;
        }
        return false;
    }
    public static boolean faceShapeOccludes(VoxelShape a, VoxelShape b) {
        if (a.isEmpty() && b.isEmpty()) return false;
        return !joinIsNotEmpty(block(), or(a, b), BooleanOp.ONLY_FIRST);
    }
    public static double collide(Direction.Axis axis, AABB box, Iterable<VoxelShape> shapes, double offset) {
        for (VoxelShape s : shapes) { if (Math.abs(offset) < 1.0E-7) return 0; offset = s.collide(axis, box, offset); }
        return offset;
    }
    private Shapes() {}
}
