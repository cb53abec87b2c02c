/*
 * Decides whether a block may be transformed and returns a rejection message, or null when the
 * block is allowed. Built-in checks run first: air, any block holding fluid, and blocks with
 * negative destroy speed. Registered guards are then asked in registration order, and the first
 * non-null reason wins.
 */
package dev.pelvoro;

import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Small, dependency-free hooks for protective mods without importing their APIs. */
public final class Compatibility {
    @FunctionalInterface
    public interface Guard { String rejection(Level level, BlockPos position); }
    /**
     * The copy-on-write list lets registration happen during iteration without disturbing a loop
     * in progress.
     */
    private static final CopyOnWriteArrayList<Guard> GUARDS = new CopyOnWriteArrayList<>();

    public static void register(Guard guard) { GUARDS.add(guard); }

    public static String rejection(Level level, BlockPos position) {
        BlockState state = level.getBlockState(position);
        if (state.isAir() || !state.getFluidState().isEmpty()) return "Air and fluid-containing blocks cannot be transformed.";
        if (state.getDestroySpeed(level, position) < 0) return "This block is protected.";
        for (Guard guard : GUARDS) {
            String reason = guard.rejection(level, position);
            if (reason != null) return reason;
        }
        return null;
    }

    private Compatibility() {}
}
