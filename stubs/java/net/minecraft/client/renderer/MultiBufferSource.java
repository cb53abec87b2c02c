// Stand-in for Minecraft 1.21.1: buffers by render type; a flush keeps them readable.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> open = new LinkedHashMap<>();
        public final List<BufferBuilder> flushed = new ArrayList<>();

        @Override public VertexConsumer getBuffer(RenderType type) { return open.computeIfAbsent(type, BufferBuilder::new); }
        /**
         * Keeps the flushed buffers for reading; the game draws them and then reuses them.
         */
        public void endBatch() { flushed.addAll(open.values()); open.clear(); }
    }
}
