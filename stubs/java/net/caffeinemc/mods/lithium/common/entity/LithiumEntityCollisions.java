// Stand-in for Lithium 0.15: Lithium's block collision lookups for entities.
package net.caffeinemc.mods.lithium.common.entity;

import com.google.common.collect.Lists;
import java.util.List;
import net.caffeinemc.mods.lithium.common.entity.movement.ChunkAwareBlockCollisionSweeper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LithiumEntityCollisions {
    public static List<VoxelShape> getBlockCollisions(Level world, Entity entity, AABB box) {
        return Lists.newArrayList(new ChunkAwareBlockCollisionSweeper(world, entity, box, false));
    }

    public static VoxelShape getSupportingCollisionForEntity(Level world, Entity entity, AABB entityBoundingBox) {
        var sweeper = new ChunkAwareBlockCollisionSweeper(world, entity, entityBoundingBox, true);
        sweeper.hasNext();
        return sweeper.getLastCollision();
    }
}
