// Stand-in for Minecraft 1.21.1: the server's level, its chunks, players and watchers.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Map<Long, Map<Long, BlockState>> blocks = new HashMap<>();
    private final Map<Long, Map<Long, BlockEntity>> blockEntities = new HashMap<>();
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();
    private final Map<ChunkPos, Set<ServerPlayer>> watchers = new ConcurrentHashMap<>();
    public final List<Level> views = new CopyOnWriteArrayList<>();
    public java.util.function.Consumer<LevelChunk> generator = chunk -> {};

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataFolder) {
        super(dimension, false); this.server = server; dataStorage = new DimensionDataStorage(dataFolder);
    }
    @Override public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    @Override public List<ServerPlayer> players() { return players; }
    public void addPlayer(ServerPlayer player) { players.add(player); entities.add(player); player.setLevel(this); }
    public void removePlayer(ServerPlayer player) {
        players.remove(player); entities.remove(player);
        watchers.forEach((pos, set) -> { if (set.contains(player)) unwatch(player, pos); });
    }

    /**
     * Chunks are made on first request here, and only a position with no stored blocks counts as
     * fresh and goes to generator; the game loads and generates chunks through its chunk map.
     */
    public LevelChunk loadChunk(ChunkPos pos) {
        LevelChunk chunk = chunks.get(pos.toLong());
        if (chunk != null) return chunk;
        boolean fresh = !blocks.containsKey(pos.toLong());
        chunk = new LevelChunk(this, pos, blocks.computeIfAbsent(pos.toLong(), k -> new ConcurrentHashMap<>()), blockEntities.computeIfAbsent(pos.toLong(), k -> new ConcurrentHashMap<>()));
        chunks.put(pos.toLong(), chunk);
        if (fresh) generator.accept(chunk);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, fresh));
        return chunk;
    }
    public void unloadChunk(ChunkPos pos) {
        LevelChunk chunk = chunks.get(pos.toLong());
        if (chunk == null) return;
        for (ServerPlayer p : tracking(pos)) unwatch(p, pos);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk));
        chunks.remove(pos.toLong());
    }
    public Map<Long, BlockState> blocksOf(ChunkPos pos) { return blocks.computeIfAbsent(pos.toLong(), k -> new ConcurrentHashMap<>()); }
    public Map<Long, BlockEntity> blockEntitiesOf(ChunkPos pos) { return blockEntities.computeIfAbsent(pos.toLong(), k -> new ConcurrentHashMap<>()); }

    /**
     * Watching here loads the chunk and fires Watch at once; the game ties watching to the
     * player's view distance.
     */
    public void watch(ServerPlayer player, ChunkPos pos) {
        LevelChunk chunk = loadChunk(pos);
        if (!watchers.computeIfAbsent(pos, k -> ConcurrentHashMap.newKeySet()).add(player)) return;
        player.onWatch(pos, true);
        NeoForge.EVENT_BUS.post(new ChunkWatchEvent.Watch(player, chunk, this));
    }
    public void unwatch(ServerPlayer player, ChunkPos pos) {
        Set<ServerPlayer> set = watchers.get(pos);
        if (set == null || !set.remove(player)) return;
        NeoForge.EVENT_BUS.post(new ChunkWatchEvent.UnWatch(player, pos, this));
        player.onWatch(pos, false);
    }
    public List<ServerPlayer> tracking(ChunkPos pos) { return List.copyOf(watchers.getOrDefault(pos, Set.of())); }

    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (!super.setBlock(pos, state, flags)) return false;
        for (Level view : views) if (view.hasChunkAt(pos)) {
            view.getChunkSource().getLightEngine().checkBlock(pos);
            view.markAndNotifyBlock(pos, view.getChunkAt(pos), old, state, flags, 512);
        }
        return true;
    }
}
