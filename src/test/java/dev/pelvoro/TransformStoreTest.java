/*
 * Exercises the store's chunk-bucketed index and its persistence: lookups by chunk and by box, the
 * switch to a whole-store answer for large boxes, erasure on an identity write, and a save/load
 * round trip of entries, editor names and the enabled flag.
 */
package dev.pelvoro;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class TransformStoreTest {
    private static final Transform UP = new Transform(0, 0.5, 0, 0, 0, 0);

    @Test
    void chunkIndexRoundsNegativeCoordinatesDown() {
        TransformStore store = new TransformStore();
        BlockPos pos = new BlockPos(-1, 64, -17);
        store.put(new BlockPos.MutableBlockPos().set(-1, 64, -17), UP);
        // x -1 and z -17 floor-divide by 16 to chunk -1, -2, where truncation would give 0, -1;
        // the entry stored through a mutable position is read back through an equal immutable one.
        assertEquals(UP, store.chunk(new ChunkPos(-1, -2)).get(pos));
        assertTrue(store.nearby(new AABB(-16, 0, -32, -1, 100, -17)).containsKey(pos));
        assertTrue(store.nearby(new AABB(0, 0, 0, 15, 100, 15)).isEmpty());
    }

    @Test
    void hugeBoxesFallBackToEveryEntry() {
        TransformStore store = new TransformStore();
        BlockPos far = new BlockPos(100000, 64, 0);
        store.put(far, UP);
        // 0 to 511 spans chunks 0 to 31 on each side and misses x 100000; widening x to 527 adds a
        // 33rd chunk, and that box returns every entry.
        assertFalse(store.nearby(new AABB(0, 0, 0, 511, 100, 511)).containsKey(far));
        assertTrue(store.nearby(new AABB(0, 0, 0, 527, 100, 511)).containsKey(far));
    }

    @Test
    void identityClearsEntryEditorAndBucket() {
        TransformStore store = new TransformStore();
        BlockPos pos = new BlockPos(5, 64, 5);
        store.put(pos, UP);
        store.editor(pos, "Dev");
        store.put(pos, Transform.IDENTITY);
        assertNull(store.savedAt(pos));
        assertEquals("Unknown (legacy edit)", store.editor(pos));
        assertTrue(store.chunk(new ChunkPos(pos)).isEmpty());
    }

    @Test
    void savesAndLoadsEntriesEditorsAndMode() {
        TransformStore store = new TransformStore();
        BlockPos edited = new BlockPos(1, 64, 1), legacy = new BlockPos(2, 64, 2);
        store.put(edited, UP);
        store.editor(edited, "Dev");
        store.put(legacy, new Transform(0, 0, 0, 0, 90, 0, 2));
        store.enabled(false);
        // Disabled, the live views are empty while savedEntries keeps both, and that is what the
        // loaded copy is compared on.
        assertNull(store.at(edited));
        assertTrue(store.entries().isEmpty());
        TransformStore loaded = TransformStore.load(store.save(new CompoundTag(), HolderLookup.Provider.EMPTY), HolderLookup.Provider.EMPTY);
        assertFalse(loaded.enabled());
        assertEquals(store.savedEntries(), loaded.savedEntries());
        assertEquals("Dev", loaded.editor(edited));
        assertEquals("Unknown (legacy edit)", loaded.editor(legacy));
        assertTrue(TransformStore.load(new CompoundTag(), HolderLookup.Provider.EMPTY).enabled());
    }
}
