/*
 * Replaces three of the entity's geometry queries whenever transformed blocks are present: the
 * in-wall test, movement collision, and the block reported under the entity's feet. Each hook
 * first checks the level's TransformStore. If the store holds no relevant transforms, the hook
 * returns without a value and the vanilla method runs as usual.
 */
package dev.pelvoro.mixin;

import dev.pelvoro.Movement;
import dev.pelvoro.Spatial;
import dev.pelvoro.Transform;
import dev.pelvoro.TransformStore;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockCollisions;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Entity geometry queries against transformed blocks. Suffocation checks
 * and movement use the transformed shapes instead of the axis-aligned
 * ones, and a transformed supporting block is reported as the block the
 * entity stands on.
 */
@Mixin(Entity.class)
public abstract class EntityGeometryMixin {
    /**
     * The in-wall test is replaced for the whole level as soon as any transform exists, not only
     * near this entity.
     */
    @Inject(method = "isInWall()Z", at = @At("HEAD"), cancellable = true)
    private void bm$wall(CallbackInfoReturnable<Boolean> cir) {
        Entity self = (Entity) (Object) this;
        Level level = self.level();
        var store = TransformStore.get(level);
        if (store.entries().isEmpty()) return;

        // The probe is a slab at eye height, 0.8 of the box width on each side and 1.0E-6 tall.
        // Spatial.overlap returns a position, or null when no suffocating shape touches the slab.
        AABB eye = AABB.ofSize(self.getEyePosition(),
                self.getBbWidth() * 0.8, 1.0E-6, self.getBbWidth() * 0.8);
        cir.setReturnValue(!self.noPhysics
                && Spatial.overlap(level, eye, (s, p) -> s.isSuffocating(level, p)) != null);
    }

    @Inject(method = "collide(Lnet/minecraft/world/phys/Vec3;)Lnet/minecraft/world/phys/Vec3;",
            at = @At("HEAD"), cancellable = true)
    private void bm$move(Vec3 move, CallbackInfoReturnable<Vec3> cir) {
        Entity self = (Entity) (Object) this;
        Level level = self.level();
        AABB box = self.getBoundingBox();
        // The sweep covers the current box, the full move and a possible step up of maxUpStep,
        // plus a 1.0E-7 pad. With a move of (0, 0, 2) and a step of 0.6, it reaches 2 blocks
        // forward and 0.6 up.
        AABB sweep = box.expandTowards(move)
                .expandTowards(0.0, self.maxUpStep(), 0.0).inflate(1.0E-7);
        // Vanilla collision still handles movement that passes no transform within the search
        // margin.
        if (TransformStore.get(level).nearby(sweep.inflate(Transform.SEARCH_MARGIN)).isEmpty()) return;

        List<VoxelShape> shapes = new ArrayList<>(level.getEntityCollisions(self, sweep));
        // The lambda builds a fresh vanilla block scan each time it is iterated, so
        // Spatial.collisions can walk it more than once.
        Iterable<VoxelShape> vanilla = () -> new BlockCollisions<>(
                level, self, sweep, false, (p, s) -> s);
        Spatial.collisions(level, self, sweep, vanilla).forEach(shapes::add);
        // The world border is added only when the sweep comes close to it, which matches the
        // vanilla behaviour.
        if (level.getWorldBorder().isInsideCloseToBorder(self, sweep)) {
            shapes.add(level.getWorldBorder().getCollisionShape());
        }
        // Movement.resolve receives the whole gathered shape list and produces the final allowed
        // movement.
        cir.setReturnValue(Movement.resolve(move, box, shapes,
                self.maxUpStep(), self.onGround()));
    }

    @Inject(method = "getOnPos(F)Lnet/minecraft/core/BlockPos;", at = @At("HEAD"), cancellable = true)
    private void bm$feet(float offset, CallbackInfoReturnable<BlockPos> cir) {
        Entity self = (Entity) (Object) this;
        // A transformed supporting block is returned as is, whatever the offset. Any other
        // supporting block, or none, leaves the answer to vanilla.
        self.mainSupportingBlockPos
                .filter(p -> TransformStore.get(self.level()).at(p) != null)
                .ifPresent(cir::setReturnValue);
    }
}
