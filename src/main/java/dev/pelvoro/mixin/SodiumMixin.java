/*
 * Stops the Sodium renderer from baking a block's model into the chunk mesh when Client.hidden
 * reports that position as hidden.
 */
package dev.pelvoro.mixin;

import dev.pelvoro.client.Client;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips Sodium's chunk model for block positions hidden by a transform.
 */
@Pseudo
@Mixin(targets = "net/caffeinemc/mods/sodium/client/render/chunk/compile/pipeline/BlockRenderer",
        remap = false)
public abstract class SodiumMixin {
    /**
     * Cancelling at the start skips only this model. The injection is optional, so loading does
     * not fail without the target.
     */
    @Inject(method = "renderModel", at = @At("HEAD"), cancellable = true, require = 0)
    private void bm$skip(BakedModel model, BlockState state, BlockPos p, BlockPos origin,
            CallbackInfo ci) {
        if (Client.hidden(p)) ci.cancel();
    }
}
