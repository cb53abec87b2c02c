// Stand-in for Minecraft 1.21.1: extra data living at a block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class BlockEntity {
    private final BlockPos pos;
    private final BlockState state;
    /**
     * No block entity type is taken here; the real constructor also needs one.
     */
    public BlockEntity(BlockPos pos, BlockState state) { this.pos = pos.immutable(); this.state = state; }
    public BlockPos getBlockPos() { return pos; }
    public BlockState getBlockState() { return state; }
    public ModelData getModelData() { return ModelData.EMPTY; }
}
