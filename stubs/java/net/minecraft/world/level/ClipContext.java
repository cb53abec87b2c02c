// Stand-in for Minecraft 1.21.1: what a ray-cast hits.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.*;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;
    private final CollisionContext context;
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from; this.to = to; this.block = block; this.fluid = fluid; context = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
    }
    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
        return block == Block.COLLIDER ? state.getCollisionShape(level, pos, context) : state.getShape(level, pos);
    }
    /**
     * SOURCE_ONLY acts as ANY here; the real class gives an empty shape for a fluid that is not a
     * source.
     */
    public VoxelShape getFluidShape(FluidState state, BlockGetter level, BlockPos pos) { return fluid == Fluid.NONE ? Shapes.empty() : state.getShape(level, pos); }

    public enum Block { COLLIDER, OUTLINE, VISUAL }
    public enum Fluid { NONE, SOURCE_ONLY, ANY }
}
