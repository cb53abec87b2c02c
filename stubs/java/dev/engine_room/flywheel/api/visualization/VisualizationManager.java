// Stand-in for Flywheel 1.0: a client level's visualizations of block entities.
package dev.engine_room.flywheel.api.visualization;

import java.util.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class VisualizationManager {
    private static final Map<LevelAccessor, VisualizationManager> MANAGERS = new WeakHashMap<>();
    private final VisualManager<BlockEntity> blockEntities = new VisualManager<>();

    public static VisualizationManager get(LevelAccessor level) {
        // This stub hands a manager to every client level and fills it from the block entities of
        // the chunks already loaded; Flywheel also gives null when no backend is on.
        return level instanceof ClientLevel client ? MANAGERS.computeIfAbsent(level, l -> {
            var manager = new VisualizationManager();
            client.loadedChunks().forEach(chunk -> chunk.blockEntities.values().forEach(manager.blockEntities::queueAdd));
            return manager;
        }) : null;
    }
    public VisualManager<BlockEntity> blockEntities() { return blockEntities; }
}
