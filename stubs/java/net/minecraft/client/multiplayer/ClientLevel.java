// Stand-in for Minecraft 1.21.1: the client's view of a server level.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

public class ClientLevel extends Level {
    private final ServerLevel source;
    /**
     * Seeded with a fixed value here, so effects repeat run to run; vanilla's client level random
     * is unseeded.
     */
    private final RandomSource random = RandomSource.create(42);
    public final List<Player> players = new CopyOnWriteArrayList<>();

    public ClientLevel(ServerLevel source) { super(source.dimension(), true); this.source = source; source.views.add(this); }
    @Override public List<Player> players() { return players; }

    public void loadChunk(ChunkPos pos) {
        if (chunks.containsKey(pos.toLong())) return;
        LevelChunk chunk = new LevelChunk(this, pos, source.blocksOf(pos), source.blockEntitiesOf(pos));
        chunks.put(pos.toLong(), chunk);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, false));
    }
    public void unloadChunk(ChunkPos pos) {
        LevelChunk chunk = chunks.get(pos.toLong());
        if (chunk == null) return;
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(chunk));
        chunks.remove(pos.toLong());
    }
    public void close() { source.views.remove(this); }

    /** A block broken on the server bursts into particles here, as the game's break event does. */
    @Override public void markAndNotifyBlock(BlockPos pos, LevelChunk chunk, BlockState oldState, BlockState newState, int flags, int recursionLeft) {
        super.markAndNotifyBlock(pos, chunk, oldState, newState, flags, recursionLeft);
        if (newState.isAir() && !oldState.isAir()) Minecraft.getInstance().particleEngine.destroy(pos.immutable(), oldState);
    }
    @Override public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Minecraft.getInstance().levelRenderer.blockChanged(this, pos, oldState, newState, flags);
    }
    @Override public void addParticle(ParticleOptions options, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.getInstance().particleEngine.createParticle(options, x, y, z, dx, dy, dz);
    }

    public void animateTick(int x, int y, int z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 667; i++) {
            doAnimateTick(x, y, z, 16, random, null, pos);
            doAnimateTick(x, y, z, 32, random, null, pos);
        }
    }
    /**
     * Only the block's own animateTick runs; vanilla also spawns fluid and ambient biome particles
     * here.
     */
    public void doAnimateTick(int x, int y, int z, int range, RandomSource random, Block block, BlockPos.MutableBlockPos pos) {
        pos.set(x + random.nextInt(range) - random.nextInt(range), y + random.nextInt(range) - random.nextInt(range), z + random.nextInt(range) - random.nextInt(range));
        BlockState state = getBlockState(pos);
        state.getBlock().animateTick(state, this, pos, random);
    }
    /**
     * Only the game time advances; vanilla also advances day time and ticks the world border.
     */
    @Override public void tick() { gameTime++; }
}
