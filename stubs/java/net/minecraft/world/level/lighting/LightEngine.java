// Stand-in for Minecraft 1.21.1: plain sky light, recomputed where checked.
package net.minecraft.world.level.lighting;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.*;

public class LightEngine {
    protected final Level level;
    private final Map<BlockPos, Integer> stored = new HashMap<>();
    public LightEngine(Level level) { this.level = level; }

    public static VoxelShape getOcclusionShape(BlockGetter level, BlockPos pos, BlockState state, Direction direction) {
        // The direction is ignored here; the real method takes the state's occlusion shape for
        // that face.
        return state.canOcclude() ? state.getShape(level, pos) : Shapes.empty();
    }
    protected BlockState getState(BlockPos pos) { return level.getBlockState(pos); }

    private int initial(BlockPos p) {
        if (!level.hasChunkAt(p) || getState(p).getLightBlock(level, p) >= 15) return 0;
        return p.getY() >= level.getChunkAt(p).getSkyLightSources().getLowestSourceY(p.getX() & 15, p.getZ() & 15) ? 15 : 0;
    }
    public int getLightValue(BlockPos p) { return stored.getOrDefault(p, initial(p)); }

    /**
     * Only sky light is spread, and at once; the real engine queues checks and runs them later.
     */
    public void checkBlock(BlockPos pos) {
        Deque<BlockPos> todo = new ArrayDeque<>();
        todo.add(pos.immutable());
        for (int budget = 32768; !todo.isEmpty() && budget > 0; budget--) {
            BlockPos p = todo.poll();
            int value = initial(p), block = Math.max(1, getState(p).getLightBlock(level, p));
            if (value == 0 && level.hasChunkAt(p) && block < 15)
                for (Direction d : Direction.values()) value = Math.max(value, getLightValue(p.relative(d)) - block);
            Integer old = stored.put(p, value);
            if (old == null ? value != initial(p) : old != value) for (Direction d : Direction.values()) todo.add(p.relative(d));
        }
    }
}
