// Stand-in for Sodium 0.6: Sodium's face culling against neighbours.
package net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline;

import net.minecraft.core.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class BlockOcclusionCache {
    public boolean shouldDrawSide(BlockState selfState, BlockGetter view, BlockPos selfPos, Direction facing) {
        // Culls on the neighbour's canOcclude alone; Sodium also compares both faces' occlusion
        // shapes.
        return !view.getBlockState(selfPos.relative(facing)).canOcclude();
    }
}
