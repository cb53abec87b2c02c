/*
 * Resolves a box's movement against collision shapes: vertical axis first, then the larger
 * horizontal component, then the other, each step using the box already moved by the previous
 * result. resolve adds stepping. When the plain result is blocked horizontally and the entity was
 * grounded or is landing, it tries step heights taken from the shapes' own Y boundaries and keeps
 * the first that travels farther.
 */
package dev.pelvoro;

import java.util.List;
import java.util.TreeSet;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Movement resolution used to make transformed blocks walkable. */
public final class Movement {
    public static Vec3 clip(Vec3 movement, AABB box, List<VoxelShape> shapes) {
        double y = Shapes.collide(Direction.Axis.Y, box, shapes, movement.y);
        box = box.move(0.0, y, 0.0);
        // Ties go to X first. For example, x 0.1 and z 0.3 resolve Z before X.
        boolean zFirst = Math.abs(movement.x) < Math.abs(movement.z);
        Direction.Axis first = zFirst ? Direction.Axis.Z : Direction.Axis.X;
        Direction.Axis second = zFirst ? Direction.Axis.X : Direction.Axis.Z;
        double a = Shapes.collide(first, box, shapes, zFirst ? movement.z : movement.x);
        box = box.move(zFirst ? 0.0 : a, 0.0, zFirst ? a : 0.0);
        double b = Shapes.collide(second, box, shapes, zFirst ? movement.x : movement.z);
        return new Vec3(zFirst ? b : a, y, zFirst ? a : b);
    }

    /** Steps up onto shape top boundaries only when the horizontal result is farther. */
    public static Vec3 resolve(Vec3 movement, AABB box, List<VoxelShape> shapes, double stepHeight,
                               boolean wasOnGround) {
        Vec3 normal = clip(movement, box, shapes);
        // Landing means downward motion that a shape cut short.
        boolean landing = movement.y < 0 && movement.y != normal.y;
        if (stepHeight <= 0 || (!wasOnGround && !landing) ||
                (normal.x == movement.x && normal.z == movement.z)) return normal;
        AABB source = landing ? box.move(0.0, normal.y, 0.0) : box;
        TreeSet<Double> boundaries = new TreeSet<>();
        for (VoxelShape shape : shapes) for (double y : shape.getCoords(Direction.Axis.Y)) {
            double height = y - source.minY;
            // Heights at or below the tolerance are dropped, and those slightly above stepHeight
            // are clamped to it, so a ledge at 0.6000000001 still counts for a 0.6 step.
            if (height > 1.0E-7 && height <= stepHeight + 1.0E-7) boundaries.add(Math.min(stepHeight, height));
        }
        // TreeSet iterates heights in ascending order, so the lowest step that gains distance
        // wins.
        for (double height : boundaries) {
            Vec3 option = clip(new Vec3(movement.x, height, movement.z), source, shapes);
            if (option.horizontalDistanceSqr() > normal.horizontalDistanceSqr() + 1.0E-12) {
                // The option is relative to the landed box; add the landing offset back.
                return option.add(0.0, source.minY - box.minY, 0.0);
            }
        }
        return normal;
    }

    private Movement() {}
}
