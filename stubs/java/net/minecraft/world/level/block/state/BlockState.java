// Stand-in for Minecraft 1.21.1: a block's state (one per block here).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.*;

public class BlockState {
    private final Block block;
    public BlockState(Block block) { this.block = block; }
    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean isAir() { return block == Blocks.AIR; }
    public FluidState getFluidState() { return block.fluid; }
    public float getDestroySpeed(BlockGetter level, BlockPos pos) { return block.destroySpeed; }
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return block.shape; }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return block.collision; }
    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) { return block.collision; }
    public int getLightBlock(BlockGetter level, BlockPos pos) { return block.lightBlock; }
    public boolean isSuffocating(BlockGetter level, BlockPos pos) { return block.solid; }
    public boolean isViewBlocking(BlockGetter level, BlockPos pos) { return block.solid; }
    public boolean canOcclude() { return block.solid; }
    public RenderShape getRenderShape() { return block.renderShape; }
    /**
     * The real class derives this seed with its own coordinate hashing, so seeds here differ from
     * the game's.
     */
    public long getSeed(BlockPos pos) { return pos.asLong() * 3129871L ^ 0x6A09E667L; }
    public void entityInside(Level level, BlockPos pos, Entity entity) { block.entityInside(this, level, pos, entity); }
    @Override public String toString() { return block.toString(); }
}
