/*
 * Moves block contact effects, such as entityInside, from grid cells onto transformed shapes while
 * the CONTACT_EFFECTS setting is on. The redirect drops the vanilla call for positions that hold a
 * transform. The tail hook then fires the call itself for each nearby transform whose shape
 * touches the entity, so a transformed block is never triggered by both paths. With the setting
 * off, both hooks leave vanilla behaviour unchanged.
 */
package dev.pelvoro.mixin;

import dev.pelvoro.Settings;
import dev.pelvoro.Transform;
import dev.pelvoro.TransformStore;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Contact effects for transformed blocks. When enabled, the vanilla
 * contact check is skipped at transformed positions and instead fires for
 * every nearby transform whose transformed shape the entity's box touches.
 */
@Mixin(Entity.class)
public abstract class EntityInsideMixin {
    @Redirect(method = "checkInsideBlocks()V", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/state/BlockState;"
                    + "entityInside(Lnet/minecraft/world/level/Level;"
                    + "Lnet/minecraft/core/BlockPos;"
                    + "Lnet/minecraft/world/entity/Entity;)V"))
    private void bm$skip(BlockState state, Level l, BlockPos p, Entity e) {
        // The original call goes through when the setting is off or no transform sits at this
        // position.
        if (!Settings.CONTACT_EFFECTS.get() || TransformStore.get(l).at(p) == null) {
            state.entityInside(l, p, e);
        }
    }

    @Inject(method = "checkInsideBlocks()V", at = @At("TAIL"))
    private void bm$inside(CallbackInfo ci) {
        Entity self = (Entity) (Object) this;
        Level l = self.level();
        // Dead entities get no contact effects, and none apply while the setting is off.
        if (!Settings.CONTACT_EFFECTS.get() || !self.isAlive()) return;
        for (Map.Entry<BlockPos, Transform> e : TransformStore.get(l).nearby(self.getBoundingBox().inflate(Transform.SEARCH_MARGIN)).entrySet()) {
            BlockPos p = e.getKey();
            // Positions in unloaded chunks are skipped, so the loop never loads a chunk.
            if (!l.hasChunkAt(p)) continue;
            // This is a cheap prefilter: a cell whose margin-padded box misses the entity cannot
            // have a transformed shape that touches it.
            if (!new AABB(p).inflate(Transform.SEARCH_MARGIN).intersects(self.getBoundingBox())) continue;
            BlockState state = l.getBlockState(p);
            // The block's outline shape is moved through the transform at p, so contact follows
            // where the block appears to be and not its grid cell.
            VoxelShape shape = e.getValue().collision(state.getShape(l, p), p);
            if (shape.isEmpty()) continue;
            if (Shapes.joinIsNotEmpty(shape, Shapes.create(self.getBoundingBox()), BooleanOp.AND)) {
                state.entityInside(l, p, self);
            }
        }
    }
}
