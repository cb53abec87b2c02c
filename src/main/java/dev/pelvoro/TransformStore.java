package dev.pelvoro;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;

public final class TransformStore extends SavedData {
    private static final SavedData.Factory<TransformStore> FACTORY = new SavedData.Factory<>(TransformStore::new, TransformStore::load);
    // Live client worlds come and go as the player joins worlds; weak keys let stale client stores disappear.
    private static final Map<Level, TransformStore> CLIENTS = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<BlockPos, Transform> entries = new ConcurrentHashMap<>();
    private volatile boolean enabled = true;
    // Per-block editor name; blocks without one report Unknown.
    private final Map<BlockPos, String> editors = new ConcurrentHashMap<>();

    public boolean enabled() {
        return enabled;
    }

    public void enabled(boolean value) {
        enabled = value;
        setDirty();
    }

    // What is saved on disk.
    public Map<BlockPos, Transform> savedEntries() {
        // This is a read-only live view, so later put() calls show through it.
        return Collections.unmodifiableMap(entries);
    }

    // Ignores the enabled toggle.
    public Transform savedAt(BlockPos pos) {
        return entries.get(pos);
    }

    public String editor(BlockPos pos) {
        return editors.getOrDefault(pos, "Unknown (legacy edit)");
    }

    public void editor(BlockPos pos, String who) {
        editors.put(pos.immutable(), who);
        setDirty();
    }

    // Per chunk secondary index of every transformed block, so lookups scale with position rather than stored count.
    private final Map<Long, Map<BlockPos, Transform>> chunks = new ConcurrentHashMap<>();

    public static TransformStore get(Level level) {
        // Server stores are saved data under "pelvoro". A client level gets a fresh
        // in-memory store that is never loaded from disk.
        return level instanceof ServerLevel server ? server.getDataStorage().computeIfAbsent(FACTORY, "pelvoro")
                : CLIENTS.computeIfAbsent(level, client -> new TransformStore());
    }

    // What renders and qualifies blocks. The disabled toggle is a master off for everything downstream with no
    // entry loss; saved state is the accessors annotated "Ignores the enabled toggle".
    public Map<BlockPos, Transform> entries() {
        return enabled ? savedEntries() : Map.of();
    }

    public Transform at(BlockPos pos) {
        return enabled ? savedAt(pos) : null;
    }

    // Ignores the enabled toggle.
    public Map<BlockPos, Transform> chunk(ChunkPos pos) {
        return Collections.unmodifiableMap(chunks.getOrDefault(pos.toLong(), Map.of()));
    }

    // Transforms in the chunks covering box. Past 32x32 chunks (1024) fall back to the full map.
    public Map<BlockPos, Transform> nearby(AABB box) {
        if (!enabled) return Map.of();
        if (entries.isEmpty()) return Map.of();
        // Flooring and then an arithmetic shift by 4 gives the chunk index, rounding down for
        // negative coordinates, so block -1 falls in chunk -1.
        int x0 = Mth.floor(box.minX) >> 4;
        int x1 = Mth.floor(box.maxX) >> 4;
        int z0 = Mth.floor(box.minZ) >> 4;
        int z1 = Mth.floor(box.maxZ) >> 4;
        // Cast to long so a huge box cannot overflow the chunk count. A box from x 0 to 511 and z
        // 0 to 511 covers 32 by 32 chunks and still uses the index, while 33 by 32 returns every
        // entry.
        if ((long) (x1 - x0 + 1) * (z1 - z0 + 1) > 1024) return entries();
        Map<BlockPos, Transform> result = new HashMap<>();
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                result.putAll(chunks.getOrDefault(ChunkPos.asLong(x, z), Map.of()));
            }
        }
        return result;
    }

    // null or identity clears a block.
    public synchronized void put(BlockPos pos, Transform transform) {
        long chunk = new ChunkPos(pos).toLong();
        if (transform == null || transform.equals(Transform.IDENTITY)) {
            entries.remove(pos);
            editors.remove(pos);
            Map<BlockPos, Transform> bucket = chunks.get(chunk);
            if (bucket != null) {
                bucket.remove(pos);
                // Empty buckets are dropped so the chunk index only holds chunks that have
                // transforms.
                if (bucket.isEmpty()) chunks.remove(chunk);
            }
        } else {
            // Keys are stored as immutable copies, so a mutable position passed in and later moved
            // cannot corrupt either map.
            BlockPos immutable = pos.immutable();
            entries.put(immutable, transform);
            chunks.computeIfAbsent(chunk, ignored -> new ConcurrentHashMap<>()).put(immutable, transform);
        }
        setDirty();
    }

    static TransformStore load(CompoundTag root, HolderLookup.Provider lookup) {
        TransformStore store = new TransformStore();
        // Worlds saved without this tag stay enabled.
        store.enabled = !root.contains("enabled") || root.getBoolean("enabled");
        // Only compound entries are listed, which makes the cast below hold.
        for (Tag tag : root.getList("transforms", Tag.TAG_COMPOUND)) {
            CompoundTag entry = (CompoundTag) tag;
            Transform transform = Transform.load(entry);
            if (!transform.valid()) continue;
            BlockPos pos = BlockPos.of(entry.getLong("pos"));
            // put() drops identity transforms, so an entry that was loaded is not always stored.
            store.put(pos, transform);
            // Only restore the editor of an entry that put() kept.
            if (store.savedAt(pos) != null && entry.contains("editor")) store.editor(pos, entry.getString("editor"));
        }
        return store;
    }

    @Override
    public CompoundTag save(CompoundTag root, HolderLookup.Provider lookup) {
        ListTag list = new ListTag();
        entries.forEach((pos, transform) -> {
            CompoundTag entry = transform.save();
            entry.putLong("pos", pos.asLong());
            // A block without an editor is written with the Unknown text, and load then restores
            // that text as its editor.
            entry.putString("editor", editor(pos));
            list.add(entry);
        });
        root.put("transforms", list);
        root.putBoolean("enabled", enabled);
        return root;
    }
}
