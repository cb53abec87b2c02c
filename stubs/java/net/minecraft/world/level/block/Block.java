// Stand-in for Minecraft 1.21.1: a block kind with its plain properties.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    public final VoxelShape shape, collision;
    public final int lightBlock;
    public final float destroySpeed;
    public final boolean solid;
    public final FluidState fluid;
    public final RenderShape renderShape;
    private final BlockState state = new BlockState(this);

    public Block(VoxelShape shape, VoxelShape collision, int lightBlock, float destroySpeed, boolean solid, FluidState fluid, RenderShape renderShape) {
        this.shape = shape; this.collision = collision; this.lightBlock = lightBlock; this.destroySpeed = destroySpeed;
        this.solid = solid; this.fluid = fluid; this.renderShape = renderShape;
    }
    /**
     * Every block has exactly one state here; the real class returns the default of a state set
     * built from properties.
     */
    public BlockState defaultBlockState() { return state; }
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {}
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }
    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
