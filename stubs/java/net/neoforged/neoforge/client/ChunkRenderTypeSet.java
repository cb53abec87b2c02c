// Stand-in for NeoForge 21.1: the chunk layers a block model draws in.
package net.neoforged.neoforge.client;

import java.util.*;
import net.minecraft.client.renderer.RenderType;

public record ChunkRenderTypeSet(RenderType... types) implements Iterable<RenderType> {
    @Override public Iterator<RenderType> iterator() { return List.of(types).iterator(); }
}
