package dev.pelvoro.client;

import dev.pelvoro.Transform;

import net.minecraft.core.BlockPos;

/** Lets a particle take on the transform of the block it came from. */
public interface ParticleTransform {
    /**
     * Receives the emitting block's position together with its transform.
     */
    void pelvoro$transform(Transform transform, BlockPos pos);
}
