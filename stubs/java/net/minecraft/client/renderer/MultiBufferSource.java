// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer): buffers by render type; a flush keeps them readable.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> open = new LinkedHashMap<>();
        /** Buffers flushed by endBatch since the frame began. */
        public final List<BufferBuilder> flushed = new ArrayList<>();

        @Override public VertexConsumer getBuffer(RenderType type) { return open.computeIfAbsent(type, BufferBuilder::new); }
        public void endBatch() { flushed.addAll(open.values()); open.clear(); }
    }
}
