// Stand-in for Minecraft 1.21.1: the block collision shapes a box meets.
package net.minecraft.world.level;

import com.google.common.collect.AbstractIterator;
import java.util.Iterator;
import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.*;

public class BlockCollisions<T> extends AbstractIterator<T> {
    private final Level level;
    private final AABB box;
    private final CollisionContext context;
    private final boolean onlySuffocatingBlocks;
    private final BiFunction<BlockPos.MutableBlockPos, VoxelShape, T> result;
    private final Iterator<BlockPos> cells;

    public BlockCollisions(Level level, Entity entity, AABB box, boolean onlySuffocatingBlocks, BiFunction<BlockPos.MutableBlockPos, VoxelShape, T> result) {
        this.level = level; this.box = box; this.onlySuffocatingBlocks = onlySuffocatingBlocks; this.result = result;
        context = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
        // Only cells the box touches are scanned; the game also looks one cell beyond for blocks
        // whose shapes go past one block, such as fences.
        cells = BlockPos.betweenClosed(BlockPos.containing(box.minX - 1.0E-7, box.minY - 1.0E-7, box.minZ - 1.0E-7),
                BlockPos.containing(box.maxX + 1.0E-7, box.maxY + 1.0E-7, box.maxZ + 1.0E-7)).iterator();
    }

    @Override
    protected T computeNext() {
        while (cells.hasNext()) {
            BlockPos.MutableBlockPos pos = (BlockPos.MutableBlockPos) cells.next();
            if (!level.hasChunkAt(pos)) continue;
            BlockState state = level.getBlockState(pos);
            if (onlySuffocatingBlocks && !state.isSuffocating(level, pos)) continue;
            VoxelShape shape = state.getCollisionShape(level, pos, context);
            if (shape.isEmpty()) continue;
            VoxelShape moved = shape.move(pos.getX(), pos.getY(), pos.getZ());
            if (Shapes.joinIsNotEmpty(moved, Shapes.create(box), BooleanOp.AND)) return result.apply(pos, moved);
        }
        return endOfData();
    }
}
