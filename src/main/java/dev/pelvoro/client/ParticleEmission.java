/*
 * Records, per thread, which transformed block is emitting particles, so code inside emit can read
 * it through current(). fromBlock sets a source only when Client has a particle transform for pos
 * and otherwise clears it. fromSource restores the previous value in finally, even on exceptions,
 * so nested emissions unwind correctly.
 */
package dev.pelvoro.client;

import dev.pelvoro.Transform;

import net.minecraft.core.BlockPos;

public final class ParticleEmission {
    public record Source(BlockPos pos, Transform transform) {
    }

    private static final ThreadLocal<Source> CURRENT = new ThreadLocal<>();

    /** The block source whose particles are being emitted on this thread, or null. */
    public static Source current() {
        return CURRENT.get();
    }

    public static void fromBlock(BlockPos pos, Runnable emit) {
        Transform transform = Client.particleTransform(pos);
        fromSource(transform == null ? null : new Source(pos.immutable(), transform), emit);
    }

    static void fromSource(Source source, Runnable emit) {
        Source previous = CURRENT.get();
        if (source != null)
            CURRENT.set(source);
        else
            CURRENT.remove();
        try {
            emit.run();
        } finally {
            if (previous == null)
                CURRENT.remove();
            else
                CURRENT.set(previous);
        }
    }

    private ParticleEmission() {
    }
}
