// Stand-in for Minecraft 1.21.1: a chunk loaded in a level, with its block entities.
package net.minecraft.world.level.chunk;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    public final Map<Long, BlockEntity> blockEntities;
    public LevelChunk(Level level, ChunkPos pos, Map<Long, BlockState> blocks, Map<Long, BlockEntity> blockEntities) {
        super(pos, blocks, level.getMinBuildHeight()); this.level = level; this.blockEntities = blockEntities;
    }
    public Level getLevel() { return level; }
    public BlockEntity getBlockEntity(BlockPos p) { return blockEntities.get(p.asLong()); }
    /**
     * Returns the old state even when it is unchanged; the real method takes a moving flag and
     * returns null when nothing changes.
     */
    public BlockState setBlockState(BlockPos p, BlockState state) {
        BlockState old = getBlockState(p);
        if (state.isAir()) blocks.remove(p.asLong()); else blocks.put(p.asLong(), state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(p.asLong());
            BlockEntity entity = state.getBlock().newBlockEntity(p.immutable(), state);
            if (entity != null) blockEntities.put(p.asLong(), entity);
        }
        return old;
    }
}
