/*
 * Routes the Lithium mod's block collision sweeper through the transform-aware collision list when
 * the swept box is near a transform. The constructor hook decides once per sweeper: if a transform
 * is nearby, it stores an iterator over Spatial.collisions. Later computeNext calls drain that
 * iterator instead of running Lithium's scan, and getLastCollision reports an empty shape. When no
 * transform is near, the field stays null and every hook falls through.
 */
package dev.pelvoro.mixin;

import com.google.common.collect.AbstractIterator;

import dev.pelvoro.Spatial;
import dev.pelvoro.Transform;
import dev.pelvoro.TransformStore;

import java.util.Iterator;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockCollisions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lithium replaces the vanilla block collision scan with its own sweeper.
 * When a sweep comes near transformed blocks, its results are replaced by
 * the same transform-aware collisions the vanilla hook uses, and no last
 * collision is reported. Sweeps away from transforms run unchanged.
 */
@Pseudo
@Mixin(targets = "net/caffeinemc/mods/lithium/common/entity/movement/ChunkAwareBlockCollisionSweeper",
        remap = false)
public abstract class LithiumSweeperMixin extends AbstractIterator<VoxelShape> {
    /**
     * A null value means this sweeper runs unchanged. Any other value means its output is taken
     * entirely from this iterator.
     */
    @Unique
    private Iterator<VoxelShape> bm$collisions;

    @Inject(method = "<init>(Lnet/minecraft/world/level/Level;"
            + "Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;Z)V",
            at = @At("RETURN"), require = 0)
    private void bm$prepare(Level level, Entity entity, AABB box, boolean hideLast, CallbackInfo ci) {
        if (!TransformStore.get(level).nearby(box.inflate(Transform.SEARCH_MARGIN)).isEmpty()) {
            // A vanilla block scan is supplied as the base set of shapes, the same way the Entity
            // collide hook does it.
            Iterable<VoxelShape> vanilla = () -> new BlockCollisions<>(
                    level, entity, box, false, (pos, shape) -> shape);
            bm$collisions = Spatial.collisions(level, entity, box, vanilla).iterator();
        }
    }

    @Inject(method = "computeNext()Lnet/minecraft/world/phys/shapes/VoxelShape;",
            at = @At("HEAD"), cancellable = true, require = 0)
    private void bm$next(CallbackInfoReturnable<VoxelShape> cir) {
        if (bm$collisions != null) {
            // Calling endOfData from AbstractIterator ends the iteration once the stored
            // collisions run out.
            cir.setReturnValue(bm$collisions.hasNext() ? bm$collisions.next() : endOfData());
        }
    }

    @Inject(method = "getLastCollision", at = @At("HEAD"), cancellable = true, require = 0)
    private void bm$last(CallbackInfoReturnable<VoxelShape> cir) {
        if (bm$collisions != null) cir.setReturnValue(Shapes.empty());
    }
}
