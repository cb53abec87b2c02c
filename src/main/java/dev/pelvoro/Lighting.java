/*
 * Keeps a per-level snapshot of how saved transforms should appear to the light engine: logical
 * positions treated as empty, cells that take a transformed block's state, and a sky-light start
 * height for each touched column. refresh rebuilds the snapshot from TransformStore, then asks the
 * vanilla light engine to recheck every old and new cell and its neighbours. state, sky and
 * affects read the snapshot and fall back to the physical state, null or false when a level has
 * none. forget drops a level's entry.
 */
package dev.pelvoro;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LightEngine;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Maintains a recomputable light projection for the saved block transforms. */
public final class Lighting {
    /**
     * sources are vacated logical positions, cells maps projected positions to the state drawn
     * there, and sky maps packed x/z block columns to a start height.
     */
    private record Snapshot(Set<BlockPos> sources, Map<BlockPos, BlockState> cells, Map<Long, Integer> sky) {}
    private static final Map<Level, Snapshot> SNAPSHOTS = new ConcurrentHashMap<>();

    public static void forget(Level level) { SNAPSHOTS.remove(level); }
    /**
     * ChunkPos.asLong is used only as a packer, so the key is a block column, not a chunk.
     */
    private static long column(int x, int z) { return ChunkPos.asLong(x, z); }

    /**
     * Keeps only positions whose block centre lies inside a box, so a sliver that covers part of a
     * block without its centre adds nothing. immutable() is needed because betweenClosed reuses a
     * mutable position.
     */
    public static Set<BlockPos> cells(VoxelShape shape) {
        Set<BlockPos> cells = new HashSet<>();
        if (shape.isEmpty()) return cells;
        for (var box : shape.toAabbs()) for (BlockPos pos : BlockPos.betweenClosed(
                BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            if (box.contains(Vec3.atCenterOf(pos))) cells.add(pos.immutable());
        }
        return cells;
    }

    private static BlockState lookup(Level level, BlockPos pos, BlockState physical,
                                     Set<BlockPos> sources, Map<BlockPos, BlockState> cells) {
        // A source position reads as air. A projected state replaces the base only when the base
        // is air or the projected state blocks more light, so a projection never lets light
        // through a denser real block.
        BlockState base = sources.contains(pos) ? Blocks.AIR.defaultBlockState() : physical;
        BlockState projected = cells.get(pos);
        return projected != null && (base.isAir() || projected.getLightBlock(level, pos) > base.getLightBlock(level, pos)) ? projected : base;
    }

    public static BlockState state(Level level, BlockPos pos, BlockState physical) {
        Snapshot snapshot = SNAPSHOTS.get(level);
        return snapshot == null ? physical : lookup(level, pos, physical, snapshot.sources, snapshot.cells);
    }

    public static Integer sky(Level level, int x, int z) {
        Snapshot snapshot = SNAPSHOTS.get(level);
        // null means the column is untracked or the level has no snapshot. Integer.MIN_VALUE means
        // nothing in the column blocks the sky.
        return snapshot == null ? null : snapshot.sky.get(column(x, z));
    }

    public static boolean affects(Level level, ChunkPos chunk) {
        Snapshot snapshot = SNAPSHOTS.get(level);
        if (snapshot == null) return false;
        for (long packed : snapshot.sky.keySet())
            if (ChunkPos.getX(packed) >> 4 == chunk.x && ChunkPos.getZ(packed) >> 4 == chunk.z) return true;
        return false;
    }

    public static void changed(Level level, BlockPos position) {
        // Refreshes only when the changed column is already tracked, so a change far from any
        // transform costs a single lookup.
        if (sky(level, position.getX(), position.getZ()) != null) refresh(level);
    }

    /** Rebuilds the overlay and asks vanilla light queues to re-evaluate affected cells. */
    public static void refresh(Level level) {
        Snapshot old = SNAPSHOTS.get(level);
        Map<BlockPos, Transform> entries = TransformStore.get(level).entries();
        // Nothing to build and no old overlay to clear.
        if (entries.isEmpty() && old == null) return;

        Set<BlockPos> sources = new HashSet<>();
        Map<BlockPos, BlockState> cells = new HashMap<>();
        Set<Long> columns = new HashSet<>();
        for (var entry : entries.entrySet()) {
            BlockPos logical = entry.getKey();
            // Unloaded or air logical positions are skipped, so they neither vacate nor project
            // until a later refresh.
            if (!level.hasChunkAt(logical)) continue;
            BlockState physical = level.getBlockState(logical);
            if (physical.isAir()) continue;
            sources.add(logical);
            columns.add(column(logical.getX(), logical.getZ()));
            VoxelShape projected = entry.getValue().collision(physical.getShape(level, logical), logical);
            for (BlockPos cell : cells(projected)) {
                if (!level.hasChunkAt(cell)) continue;
                BlockState previous = cells.get(cell);
                // Where projections overlap, the cell keeps whichever state blocks more light.
                if (previous == null || physical.getLightBlock(level, logical) > previous.getLightBlock(level, cell))
                    cells.put(cell, physical);
                columns.add(column(cell.getX(), cell.getZ()));
            }
        }

        // Highest y per affected column from which sky light can start, taking the overlay into account.
        Map<Long, Integer> sky = new HashMap<>();
        for (long packed : columns) {
            int x = ChunkPos.getX(packed), z = ChunkPos.getZ(packed);
            int start = Integer.MIN_VALUE;
            BlockState upper = Blocks.AIR.defaultBlockState();
            BlockPos upperPos = new BlockPos(x, level.getMaxBuildHeight(), z);
            // Scans down from the top of the build range to the first cell that blocks light or
            // whose top face occludes with the face above it. Sky light starts at the y just above
            // that cell. If nothing blocks, start stays Integer.MIN_VALUE.
            for (int y = level.getMaxBuildHeight() - 1; y >= level.getMinBuildHeight(); y--) {
                BlockPos pos = new BlockPos(x, y, z);
                BlockState lower = lookup(level, pos, level.getBlockState(pos), sources, cells);
                if (lower.getLightBlock(level, pos) > 0 || Shapes.faceShapeOccludes(
                        LightEngine.getOcclusionShape(level, upperPos, upper, Direction.DOWN),
                        LightEngine.getOcclusionShape(level, pos, lower, Direction.UP))) {
                    start = y + 1;
                    break;
                }
                // Shifting the pair keeps each occlusion test between vertically adjacent cells.
                upper = lower;
                upperPos = pos;
            }
            sky.put(packed, start);
        }

        // Immutable copies keep later changes to the working collections out of the stored
        // snapshot.
        Snapshot updated = new Snapshot(Set.copyOf(sources), Map.copyOf(cells), Map.copyOf(sky));
        // With no sources the entry is removed, so readers fall back to the physical world.
        if (sources.isEmpty()) SNAPSHOTS.remove(level); else SNAPSHOTS.put(level, updated);
        // Old positions are included so that cells no longer projected regain ordinary light.
        Set<BlockPos> dirty = new HashSet<>(sources);
        dirty.addAll(cells.keySet());
        if (old != null) {
            dirty.addAll(old.sources);
            dirty.addAll(old.cells.keySet());
        }
        var lightEngine = level.getChunkSource().getLightEngine();
        for (BlockPos position : dirty) {
            if (!level.hasChunkAt(position)) continue;
            lightEngine.checkBlock(position);
            // Neighbours are rechecked too, because light from a changed cell spreads into them.
            for (Direction direction : Direction.values()) lightEngine.checkBlock(position.relative(direction));
        }
    }

    private Lighting() {}
}
