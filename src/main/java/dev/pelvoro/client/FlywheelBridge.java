/*
 * Keeps Flywheel's block-entity visual at pos in step with Client.hidden, queueing its removal
 * when the block is hidden and its re-adding otherwise; it does nothing without a block entity or
 * a visualization manager for the level.
 */
package dev.pelvoro.client;

import dev.engine_room.flywheel.api.visualization.VisualizationManager;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

final class FlywheelBridge {
    static void invalidate(ClientLevel level, BlockPos pos) {
        BlockEntity entity = level.getBlockEntity(pos);
        if (entity == null)
            return;
        VisualizationManager manager = VisualizationManager.get(level);
        if (manager == null)
            return;
        if (Client.hidden(pos))
            manager.blockEntities().queueRemove(entity);
        else
            manager.blockEntities().queueAdd(entity);
    }
    private FlywheelBridge() {
    }
}
