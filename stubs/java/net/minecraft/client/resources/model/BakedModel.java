// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: a block's model; its faces come from the block's shape.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.ChunkRenderTypeSet;
import net.neoforged.neoforge.client.model.data.ModelData;

public interface BakedModel {
    default ModelData getModelData(BlockAndTintGetter level, BlockPos pos, BlockState state, ModelData modelData) { return modelData; }
    default ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource rand, ModelData data) {
        // Solid for occluding states and cutout for all others here; the game's default takes the
        // layers registered for the block.
        return new ChunkRenderTypeSet(state.canOcclude() ? RenderType.solid() : RenderType.cutout());
    }
}
