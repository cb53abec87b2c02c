// Stand-in for NeoForge 21.1: a chunk loads into or unloads from its level.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.chunk.LevelChunk;

public abstract class ChunkEvent extends LevelEvent {
    private final LevelChunk chunk;

    protected ChunkEvent(LevelChunk chunk) { super(chunk.getLevel()); this.chunk = chunk; }
    public LevelChunk getChunk() { return chunk; }

    public static class Load extends ChunkEvent { public Load(LevelChunk chunk, boolean newChunk) { super(chunk); } }
    public static class Unload extends ChunkEvent { public Unload(LevelChunk chunk) { super(chunk); } }
}
