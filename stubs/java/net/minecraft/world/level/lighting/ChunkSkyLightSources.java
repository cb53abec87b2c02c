// Stand-in for Minecraft 1.21.1: per column, the lowest y sky light starts from.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.chunk.ChunkAccess;

public class ChunkSkyLightSources {
    private final ChunkAccess chunk;
    private final int minY;
    public ChunkSkyLightSources(ChunkAccess chunk, int minY) { this.chunk = chunk; this.minY = minY; }
    /**
     * Recomputed on each call by scanning every stored block; the real class keeps a stored value
     * per column.
     */
    public int getLowestSourceY(int x, int z) {
        int lowest = minY;
        for (var e : chunk.blocks.entrySet()) {
            BlockPos p = BlockPos.of(e.getKey());
            if ((p.getX() & 15) == (x & 15) && (p.getZ() & 15) == (z & 15) && p.getY() + 1 > lowest && e.getValue().getLightBlock(null, p) > 0) lowest = p.getY() + 1;
        }
        return lowest;
    }
    public int getHighestLowestSourceY() {
        int highest = Integer.MIN_VALUE;
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) highest = Math.max(highest, getLowestSourceY(x, z));
        return highest;
    }
}
