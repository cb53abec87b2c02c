// Stand-in for Minecraft 1.21.1: the square edge of the world.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.*;

public class WorldBorder {
    /**
     * The border stays centred on the origin with this fixed width; the real one can move and
     * change size.
     */
    private double size = 5.9999968E7;
    public double getMinX() { return -size / 2; }
    public double getMaxX() { return size / 2; }
    public boolean isWithinBounds(BlockPos p) { return p.getX() + 1 > getMinX() && p.getX() < getMaxX() && p.getZ() + 1 > getMinX() && p.getZ() < getMaxX(); }
    public boolean isInsideCloseToBorder(Entity entity, AABB box) {
        double gap = Math.min(Math.min(box.minX - getMinX(), getMaxX() - box.maxX), Math.min(box.minZ - getMinX(), getMaxX() - box.maxZ));
        return gap > 0 && gap < Math.max(box.maxX - box.minX, box.maxZ - box.minZ) + 1;
    }
    public VoxelShape getCollisionShape() {
        double lo = getMinX(), hi = getMaxX(), far = 3.0E7, y = 1.0E7;
        return Shapes.or(Shapes.or(Shapes.box(lo - far, -y, lo - far, lo, y, hi + far), Shapes.box(hi, -y, lo - far, hi + far, y, hi + far)),
                Shapes.or(Shapes.box(lo, -y, lo - far, hi, y, lo), Shapes.box(lo, -y, hi, hi, y, hi + far)));
    }
}
