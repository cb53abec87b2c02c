// Stand-in for NeoForge 21.1: a server player starts or stops watching a chunk.
package net.neoforged.neoforge.event.level;

import net.minecraft.server.level.*;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.Event;

public abstract class ChunkWatchEvent extends Event {
    private final ServerPlayer player;
    private final ChunkPos pos;
    private final ServerLevel level;

    protected ChunkWatchEvent(ServerPlayer player, ChunkPos pos, ServerLevel level) { this.player = player; this.pos = pos; this.level = level; }
    public ServerPlayer getPlayer() { return player; }
    public ChunkPos getPos() { return pos; }
    public ServerLevel getLevel() { return level; }

    /**
     * Only the chunk's position is kept, while NeoForge's Watch event also returns the chunk
     * itself from getChunk.
     */
    public static class Watch extends ChunkWatchEvent { public Watch(ServerPlayer player, LevelChunk chunk, ServerLevel level) { super(player, chunk.getPos(), level); } }
    public static class UnWatch extends ChunkWatchEvent { public UnWatch(ServerPlayer player, ChunkPos pos, ServerLevel level) { super(player, pos, level); } }
}
