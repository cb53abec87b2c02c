// Stand-in for Minecraft 1.21.1: a dimension's blocks, chunks, light and entities.
package net.minecraft.world.level;

import java.util.*;
import java.util.concurrent.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")), ResourceLocation.withDefaultNamespace("overworld"));
    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    protected final Map<Long, LevelChunk> chunks = new ConcurrentHashMap<>();
    private final ChunkSource chunkSource = new ChunkSource(new LevelLightEngine(this));
    private final WorldBorder worldBorder = new WorldBorder();
    protected long gameTime;
    public final List<Entity> entities = new CopyOnWriteArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) { this.dimension = dimension; this.isClientSide = isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return isClientSide; }
    /**
     * These heights are fixed here for every dimension; in the real game they come from the
     * dimension type.
     */
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    public boolean isOutsideBuildHeight(BlockPos p) { return p.getY() < getMinBuildHeight() || p.getY() >= getMaxBuildHeight(); }
    public LevelChunk getChunkAt(BlockPos p) { return chunks.get(ChunkPos.asLong(p.getX() >> 4, p.getZ() >> 4)); }
    public boolean hasChunkAt(BlockPos p) { return getChunkAt(p) != null; }
    public Iterable<LevelChunk> loadedChunks() { return chunks.values(); }
    @Override public BlockState getBlockState(BlockPos p) {
        LevelChunk chunk = getChunkAt(p);
        // Heights outside the range give plain air here, where the real class gives void air.
        return chunk == null || isOutsideBuildHeight(p) ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(p);
    }
    @Override public BlockEntity getBlockEntity(BlockPos p) { LevelChunk chunk = getChunkAt(p); return chunk == null ? null : chunk.getBlockEntity(p); }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        LevelChunk chunk = getChunkAt(pos);
        if (chunk == null || isOutsideBuildHeight(pos)) return false;
        BlockState old = chunk.setBlockState(pos, state);
        if (old == state) return false;
        getChunkSource().getLightEngine().checkBlock(pos);
        markAndNotifyBlock(pos, chunk, old, state, flags, 512);
        return true;
    }
    public void markAndNotifyBlock(BlockPos pos, LevelChunk chunk, BlockState oldState, BlockState newState, int flags, int recursionLeft) {
        // Only flag 2 has an effect here; the real method also updates neighbours and shapes
        // according to the other flags.
        if ((flags & 2) != 0) sendBlockUpdated(pos, oldState, newState, flags);
    }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    public ChunkSource getChunkSource() { return chunkSource; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    public long getGameTime() { return gameTime; }
    public MinecraftServer getServer() { return null; }
    public abstract List<? extends Player> players();
    /**
     * Always empty here; the real method collects the shapes of nearby entities that can be
     * collided with.
     */
    public List<VoxelShape> getEntityCollisions(Entity entity, AABB box) { return List.of(); }
    public boolean mayInteract(Player player, BlockPos pos) { return worldBorder.isWithinBounds(pos); }
    public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {}

    public Optional<BlockPos> findSupportingBlock(Entity entity, AABB box) {
        BlockCollisions<BlockPos> found = new BlockCollisions<>(this, entity, box, false, (p, s) -> p.immutable());
        Vec3 at = entity.position();
        return com.google.common.collect.Streams.stream(found).min(Comparator.comparingDouble(p -> Vec3.atCenterOf(p).distanceToSqr(at)));
    }

    public void tick() {
        gameTime++;
        for (Entity e : entities) e.tick();
    }
}
