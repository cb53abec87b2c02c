package dev.pelvoro.mixin;

import dev.pelvoro.Lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LightEngine;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The light engine reads block states through the projection, so light passes an edited block's
 * own cell and stops at the cells its transformed shape fills.
 */
@Mixin(LightEngine.class)
public abstract class LightStateMixin {
    @Shadow
    @Final
    protected Level level;

    @Inject(method = "getState(Lnet/minecraft/core/BlockPos;)Lnet/minecraft/world/level/block/state/BlockState;",
            at = @At("RETURN"), cancellable = true)
    private void bm$state(BlockPos pos, CallbackInfoReturnable<BlockState> cir) {
        cir.setReturnValue(Lighting.state(level, pos, cir.getReturnValue()));
    }
}
