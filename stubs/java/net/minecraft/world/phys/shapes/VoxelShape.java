// Stand-in for Minecraft 1.21.1: a shape held as a union of boxes.
package net.minecraft.world.phys.shapes;

import it.unimi.dsi.fastutil.doubles.*;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.phys.*;

public class VoxelShape {
    final List<AABB> boxes;
    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    public boolean isEmpty() { return boxes.isEmpty(); }
    /**
     * Hands out the stub's own unmodifiable list, so adding to it throws, unlike Minecraft, which
     * builds a new ArrayList on each call.
     */
    public List<AABB> toAabbs() { return boxes; }
    public VoxelShape move(double x, double y, double z) { return new VoxelShape(boxes.stream().map(b -> b.move(x, y, z)).toList()); }
    public double min(Direction.Axis a) { return boxes.stream().mapToDouble(b -> b.min(a)).min().orElse(Double.POSITIVE_INFINITY); }
    public double max(Direction.Axis a) { return boxes.stream().mapToDouble(b -> b.max(a)).max().orElse(Double.NEGATIVE_INFINITY); }
    public AABB bounds() {
        if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        return new AABB(min(Direction.Axis.X), min(Direction.Axis.Y), min(Direction.Axis.Z), max(Direction.Axis.X), max(Direction.Axis.Y), max(Direction.Axis.Z));
    }
    public DoubleList getCoords(Direction.Axis a) {
        TreeSet<Double> set = new TreeSet<>();
        for (AABB b : boxes) { set.add(b.min(a)); set.add(b.max(a)); }
        return new DoubleArrayList(set);
    }
    public BlockHitResult clip(Vec3 a, Vec3 b, BlockPos pos) {
        Vec3 d = b.subtract(a);
        if (isEmpty() || d.lengthSqr() < 1.0E-7) return null;
        BlockHitResult best = null; double bestT = 2;
        for (AABB box : move(pos.getX(), pos.getY(), pos.getZ()).boxes) {
            if (box.contains(a)) return new BlockHitResult(a, Direction.getNearest(d.x, d.y, d.z).getOpposite(), pos, true);
            double[] t = entry(box, a, b);
            if (t != null && t[1] >= 0 && t[0] < bestT) { bestT = t[0]; best = new BlockHitResult(a.add(d.scale(t[0])), Direction.values()[(int) t[1]], pos, false); }
        }
        return best;
    }
    static double[] entry(AABB box, Vec3 a, Vec3 b) {
        double t0 = 0, t1 = 1; int face = -1;
        for (Direction.Axis axis : Direction.Axis.values()) {
            double s = a.get(axis), d = b.get(axis) - s, lo = box.min(axis), hi = box.max(axis);
            if (Math.abs(d) < 1.0E-12) { if (s < lo || s > hi) return null; continue; }
            double near = ((d > 0 ? lo : hi) - s) / d, far = ((d > 0 ? hi : lo) - s) / d;
            if (near > t0) { t0 = near; face = Direction.get(d < 0, axis).ordinal(); }
            t1 = Math.min(t1, far);
            if (t0 > t1) return null;
        }
        return new double[]{t0, face};
    }
    /**
     * An offset smaller than 1.0E-7 in size comes back unchanged in this stub, unlike Minecraft,
     * which returns zero for it.
     */
    public double collide(Direction.Axis axis, AABB box, double offset) {
        for (AABB b : boxes) {
            boolean across = true;
            for (Direction.Axis o : Direction.Axis.values()) if (o != axis && !(b.min(o) < box.max(o) - 1.0E-7 && b.max(o) > box.min(o) + 1.0E-7)) across = false;
            if (!across) continue;
            if (offset > 0 && b.min(axis) >= box.max(axis) - 1.0E-7) offset = Math.min(offset, b.min(axis) - box.max(axis));
            else if (offset < 0 && b.max(axis) <= box.min(axis) + 1.0E-7) offset = Math.max(offset, b.max(axis) - box.min(axis));
        }
        return offset;
    }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
