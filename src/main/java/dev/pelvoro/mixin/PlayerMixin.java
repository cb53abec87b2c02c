/*
 * Measures block reach against the transformed shape when the target position holds a transform.
 */
package dev.pelvoro.mixin;

import dev.pelvoro.Transform;
import dev.pelvoro.TransformStore;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.shapes.Shapes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * For transformed blocks, the player's reach is measured against the
 * bounds of the transformed block shape.
 */
@Mixin(Player.class)
public abstract class PlayerMixin {
    @Inject(method = "canInteractWithBlock(Lnet/minecraft/core/BlockPos;D)Z", at = @At("HEAD"), cancellable = true)
    private void bm$reach(BlockPos p, double padding, CallbackInfoReturnable<Boolean> cir) {
        Player self = (Player)(Object)this;
        Transform t = TransformStore.get(self.level()).at(p);
        if (t == null) return;
        // Squared distances are compared, so no square root is needed. A range of 4.5 plus padding
        // 1.0 gives 5.5, and the limit is 30.25. The distance is measured from the eyes to the
        // bounding box of the transformed full-block shape.
        double reach = self.blockInteractionRange() + padding;
        cir.setReturnValue(t.collision(Shapes.block(), p).bounds()
                .distanceToSqr(self.getEyePosition()) < reach * reach);
    }
}
