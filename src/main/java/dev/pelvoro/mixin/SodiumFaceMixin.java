package dev.pelvoro.mixin;

import dev.pelvoro.client.Client;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Sodium culls faces against neighbouring blocks. A face whose neighbour
 * is hidden by a transform is always drawn, so no gap shows where the
 * real block is skipped.
 */
@Pseudo
@Mixin(targets = "net/caffeinemc/mods/sodium/client/render/chunk/compile/pipeline/BlockOcclusionCache",
        remap = false)
public abstract class SodiumFaceMixin {
    /**
     * With require = 0, this does nothing when Sodium or the method is absent.
     */
    @Inject(method = "shouldDrawSide", at = @At("HEAD"), cancellable = true, require = 0)
    private void bm$face(BlockState state, BlockGetter l, BlockPos p, Direction face,
            CallbackInfoReturnable<Boolean> cir) {
        // This only forces faces on. When the neighbour is not hidden, Sodium's own culling
        // decides.
        if (Client.hidden(p.relative(face))) cir.setReturnValue(true);
    }
}
