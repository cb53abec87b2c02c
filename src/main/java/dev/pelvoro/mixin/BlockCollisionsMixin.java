/*
 * Rewrites the collision shape that the block-collision iterator reads for each position it scans.
 * When the getter is a Level and its TransformStore has an entry at that position, the shape is
 * empty; every other case gets the vanilla shape unchanged.
 */
package dev.pelvoro.mixin;

import dev.pelvoro.TransformStore;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockCollisions;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * A transformed block no longer collides in its own cell: the vanilla scan yields nothing there,
 * and Spatial.collisions adds its transformed shape instead.
 */
@Mixin(BlockCollisions.class)
public abstract class BlockCollisionsMixin {
    /**
     * Targets the getCollisionShape call inside the iterator's computeNext, so every shape this
     * scan yields passes through here.
     */
    @Redirect(method = "computeNext()Ljava/lang/Object;", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/state/BlockState;getCollisionShape(Lnet/minecraft/world/level/BlockGetter;"
                    + "Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/phys/shapes/CollisionContext;)"
                    + "Lnet/minecraft/world/phys/shapes/VoxelShape;"))
    private VoxelShape bm$shape(BlockState state, BlockGetter getter, BlockPos pos, CollisionContext context) {
        // Only a Level can be asked for its TransformStore, so any other BlockGetter falls through
        // to the vanilla shape, even at a transformed position. A null entry from at means the
        // block is untransformed.
        return getter instanceof Level level && TransformStore.get(level).at(pos) != null ? Shapes.empty()
                : state.getCollisionShape(getter, pos, context);
    }
}
