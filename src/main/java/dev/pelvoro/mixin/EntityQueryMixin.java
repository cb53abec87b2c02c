/*
 * Redirects two Level queries made by Entity: the supporting-block search in checkSupportingBlock
 * and the block clip used by pick. The vanilla supporting result is still computed and passed on,
 * and Spatial.supporting returns the answer the entity uses. The vanilla clip is replaced entirely
 * by Spatial.clip.
 */
package dev.pelvoro.mixin;

import dev.pelvoro.Spatial;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The entity's supporting-block lookup and its block ray-cast go through the transform-aware
 * queries, so a transformed block can carry an entity and be aimed at where it is drawn.
 */
@Mixin(Entity.class)
public abstract class EntityQueryMixin {
    @Redirect(method = "checkSupportingBlock(ZLnet/minecraft/world/phys/Vec3;)V", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;findSupportingBlock(Lnet/minecraft/world/entity/Entity;"
                    + "Lnet/minecraft/world/phys/AABB;)Ljava/util/Optional;"))
    private Optional<BlockPos> bm$support(Level level, Entity entity, AABB box) {
        // The vanilla lookup runs first, so Spatial.supporting receives both the entity's box and
        // the answer the untransformed world gives.
        return Spatial.supporting(level, entity, box, level.findSupportingBlock(entity, box));
    }

    @Redirect(method = "pick(DFZ)Lnet/minecraft/world/phys/HitResult;", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/Level;clip(Lnet/minecraft/world/level/ClipContext;)"
                    + "Lnet/minecraft/world/phys/BlockHitResult;"))
    private BlockHitResult bm$pick(Level level, ClipContext context) {
        // Level.clip is not called here. Spatial.clip gets the same ClipContext, and its
        // BlockHitResult becomes pick's block hit.
        return Spatial.clip(level, context);
    }
}
