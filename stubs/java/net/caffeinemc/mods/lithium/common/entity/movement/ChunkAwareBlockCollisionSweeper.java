// Stand-in for Lithium 0.15: walks the cells a box touches, reading chunks directly, yielding the block collision shapes it meets.
package net.caffeinemc.mods.lithium.common.entity.movement;

import com.google.common.collect.AbstractIterator;
import java.util.Iterator;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.*;

public class ChunkAwareBlockCollisionSweeper extends AbstractIterator<VoxelShape> {
    private final Level world;
    private final AABB box;
    private final CollisionContext context;
    private final boolean hideLastCollision;
    private final Iterator<BlockPos> cells;
    private VoxelShape lastCollision;

    public ChunkAwareBlockCollisionSweeper(Level world, Entity entity, AABB box, boolean hideLastCollision) {
        this.world = world; this.box = box; this.hideLastCollision = hideLastCollision;
        context = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
        // Only the cells the box overlaps are visited here, while vanilla and Lithium also scan
        // one extra cell on each side. So a collision shape that reaches into the box from a
        // neighbouring cell, such as a fence's raised top, is not found by this stub.
        cells = BlockPos.betweenClosed(BlockPos.containing(box.minX - 1.0E-7, box.minY - 1.0E-7, box.minZ - 1.0E-7),
                BlockPos.containing(box.maxX + 1.0E-7, box.maxY + 1.0E-7, box.maxZ + 1.0E-7)).iterator();
    }

    @Override
    protected VoxelShape computeNext() {
        while (cells.hasNext()) {
            BlockPos pos = cells.next();
            LevelChunk chunk = world.getChunkAt(pos);
            if (chunk == null || world.isOutsideBuildHeight(pos)) continue;
            VoxelShape shape = chunk.getBlockState(pos).getCollisionShape(world, pos, context).move(pos.getX(), pos.getY(), pos.getZ());
            if (!Shapes.joinIsNotEmpty(shape, Shapes.create(box), BooleanOp.AND)) continue;
            lastCollision = shape;
            if (!hideLastCollision) return shape;
        }
        return endOfData();
    }

    public VoxelShape getLastCollision() { return lastCollision; }
}
