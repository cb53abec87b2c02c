// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.event.level): a chunk loads into or unloads from its level.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class ChunkEvent extends LevelEvent {
    private final ChunkAccess chunk;

    public ChunkEvent(ChunkAccess chunk, LevelAccessor level) { super(level); this.chunk = chunk; }
    public ChunkAccess getChunk() { return chunk; }

    public static class Load extends ChunkEvent {
        private final boolean newChunk;
        public Load(LevelChunk chunk, boolean newChunk) { super(chunk, chunk.getLevel()); this.newChunk = newChunk; }
        public boolean isNewChunk() { return newChunk; }
    }

    public static class Unload extends ChunkEvent { public Unload(LevelChunk chunk) { super(chunk, chunk.getLevel()); } }
}
