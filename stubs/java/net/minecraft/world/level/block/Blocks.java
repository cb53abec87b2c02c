// Stand-in for Minecraft 1.21.1: the few blocks the stand-in world holds.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.*;

public final class Blocks {
    private static final VoxelShape NONE = Shapes.empty(), CUBE = Shapes.block();
    public static final Block AIR = register("air", new Block(NONE, NONE, 0, 0, false, FluidState.EMPTY, RenderShape.INVISIBLE));
    public static final Block STONE = register("stone", new Block(CUBE, CUBE, 15, 1.5F, true, FluidState.EMPTY, RenderShape.MODEL));
    public static final Block GLASS = register("glass", new Block(CUBE, CUBE, 0, 0.3F, false, FluidState.EMPTY, RenderShape.MODEL));
    public static final Block BEDROCK = register("bedrock", new Block(CUBE, CUBE, 15, -1, true, FluidState.EMPTY, RenderShape.MODEL));
    public static final Block WATER = register("water", new Block(NONE, NONE, 1, 100, false, FluidState.WATER, RenderShape.INVISIBLE));
    public static final Block CACTUS = register("cactus", new Block(Shapes.box(1 / 16.0, 0, 1 / 16.0, 15 / 16.0, 1, 15 / 16.0),
            Shapes.box(1 / 16.0, 0, 1 / 16.0, 15 / 16.0, 15 / 16.0, 15 / 16.0), 0, 0.4F, false, FluidState.EMPTY, RenderShape.MODEL) {
        // Only living entities take damage here, and with no damage source; the real cactus hurts
        // any entity with its cactus damage source.
        @Override public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) { if (entity instanceof LivingEntity living) living.hurt(1); }
    });
    public static final Block CHEST = register("chest", new Block(Shapes.box(1 / 16.0, 0, 1 / 16.0, 15 / 16.0, 14 / 16.0, 15 / 16.0),
            Shapes.box(1 / 16.0, 0, 1 / 16.0, 15 / 16.0, 14 / 16.0, 15 / 16.0), 0, 2.5F, false, FluidState.EMPTY, RenderShape.ENTITYBLOCK_ANIMATED) {
        @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BlockEntity(pos, state); }
    });
    public static final Block TORCH = register("torch", new Block(Shapes.box(6 / 16.0, 0, 6 / 16.0, 10 / 16.0, 10 / 16.0, 10 / 16.0), NONE, 0, 0, false, FluidState.EMPTY, RenderShape.MODEL) {
        @Override public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
            level.addParticle(ParticleTypes.SMOKE, pos.getX() + 0.5, pos.getY() + 0.7, pos.getZ() + 0.5, 0, 0, 0);
            level.addParticle(ParticleTypes.FLAME, pos.getX() + 0.5, pos.getY() + 0.7, pos.getZ() + 0.5, 0, 0.01, 0);
        }
    });

    private static Block register(String id, Block block) { return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(id), block); }
    private Blocks() {}
}
