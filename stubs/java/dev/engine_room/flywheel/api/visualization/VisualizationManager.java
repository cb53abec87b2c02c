// Stand-in for Flywheel 1.0 (dev.engine_room.flywheel.api.visualization): a client level's visualizations of block entities.
package dev.engine_room.flywheel.api.visualization;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

public final class VisualizationManager {
    private static final Map<LevelAccessor, VisualizationManager> MANAGERS = new WeakHashMap<>();
    private final VisualManager<BlockEntity> blockEntities = new VisualManager<>();

    private VisualizationManager(ClientLevel level) {
        for (LevelChunk chunk : level.loadedChunks()) chunk.blockEntities.values().forEach(blockEntities::queueAdd);
    }
    /** The client level's manager, which starts with its loaded block entities visualized; null for other levels. */
    public static VisualizationManager get(LevelAccessor level) {
        return level instanceof ClientLevel client ? MANAGERS.computeIfAbsent(level, l -> new VisualizationManager(client)) : null;
    }
    public VisualManager<BlockEntity> blockEntities() { return blockEntities; }
}
