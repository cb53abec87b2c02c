package dev.pelvoro.mixin;

import dev.pelvoro.client.ParticleEmission;
import dev.pelvoro.client.ParticleTransform;

import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Break and hit particles are emitted with the block as their source, and a particle added while
 * a source is set takes that source's transform.
 */
@Mixin(ParticleEngine.class)
public abstract class ParticleEngineMixin {
    /**
     * Set while a cancelled call runs again inside its emission, so the second run passes through.
     */
    @Unique
    private boolean bm$emitting;

    @Inject(method = "destroy", at = @At("HEAD"), cancellable = true)
    private void bm$destroy(BlockPos pos, BlockState state, CallbackInfo ci) {
        bm$emit(pos, ci, () -> ((ParticleEngine) (Object) this).destroy(pos, state));
    }

    @Inject(method = "crack", at = @At("HEAD"), cancellable = true)
    private void bm$crack(BlockPos pos, Direction side, CallbackInfo ci) {
        bm$emit(pos, ci, () -> ((ParticleEngine) (Object) this).crack(pos, side));
    }

    @Unique
    private void bm$emit(BlockPos pos, CallbackInfo ci, Runnable body) {
        if (bm$emitting) return;
        ci.cancel();
        bm$emitting = true;
        try {
            ParticleEmission.fromBlock(pos, body);
        } finally {
            bm$emitting = false;
        }
    }

    @Inject(method = "add", at = @At("HEAD"))
    private void bm$add(Particle particle, CallbackInfo ci) {
        ParticleEmission.Source source = ParticleEmission.current();
        // ParticleMixin applies a transform at most once, so a particle is never transformed twice.
        if (source != null) ((ParticleTransform) particle).pelvoro$transform(source.transform(), source.pos());
    }
}
