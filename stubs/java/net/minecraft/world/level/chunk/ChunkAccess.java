// Stand-in for Minecraft 1.21.1: a 16x16 column of blocks, held sparsely.
package net.minecraft.world.level.chunk;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.ChunkSkyLightSources;

public abstract class ChunkAccess {
    protected final ChunkPos pos;
    public final Map<Long, BlockState> blocks;
    private final ChunkSkyLightSources skyLightSources;
    protected ChunkAccess(ChunkPos pos, Map<Long, BlockState> blocks, int minY) {
        this.pos = pos; this.blocks = blocks; skyLightSources = new ChunkSkyLightSources(this, minY);
    }
    public ChunkPos getPos() { return pos; }
    /**
     * Blocks are kept in one map by packed position, not in the game's per-section storage.
     */
    public BlockState getBlockState(BlockPos p) { return blocks.getOrDefault(p.asLong(), Blocks.AIR.defaultBlockState()); }
    public ChunkSkyLightSources getSkyLightSources() { return skyLightSources; }
}
