/*
 * Turns off the Lithium mod's supporting-collision lookup near transformed blocks by returning
 * null, so that its grid-based answer is not used there. Away from transforms, the lookup runs
 * unchanged.
 */
package dev.pelvoro.mixin;

import dev.pelvoro.Transform;
import dev.pelvoro.TransformStore;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Near transformed blocks, Lithium's supporting-collision lookup reports
 * no result, leaving support to the transform-aware collision hooks.
 */
@Pseudo
@Mixin(targets = "net/caffeinemc/mods/lithium/common/entity/LithiumEntityCollisions", remap = false)
public abstract class LithiumSupportMixin {
	/**
	 * The injection is optional (require = 0), so loading succeeds when the target is absent. The
	 * check uses the same SEARCH_MARGIN padding as the other collision hooks.
	 */
	@Inject(method = "getSupportingCollisionForEntity", at = @At("HEAD"), cancellable = true,
			require = 0)
	private static void bm$support(Level level, Entity entity, AABB box,
			CallbackInfoReturnable<VoxelShape> cir) {
		if (!TransformStore.get(level).nearby(box.inflate(Transform.SEARCH_MARGIN)).isEmpty()) cir.setReturnValue(null);
	}
}
