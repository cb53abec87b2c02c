// Stand-in for Minecraft 1.21.1: read access to blocks, and the plain block ray-cast.
package net.minecraft.world.level;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);
    BlockEntity getBlockEntity(BlockPos pos);
    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    /**
     * Returns the plain shape hit; the game also clips the interaction shape and takes its face
     * when that is closer.
     */
    default BlockHitResult clipWithInteractionOverride(Vec3 from, Vec3 to, BlockPos pos, VoxelShape shape, BlockState state) { return shape.clip(from, to, pos); }

    default BlockHitResult clip(ClipContext c) {
        return traverseBlocks(c.getFrom(), c.getTo(), c, (ctx, p) -> {
            BlockState s = getBlockState(p);
            BlockHitResult block = clipWithInteractionOverride(ctx.getFrom(), ctx.getTo(), p, ctx.getBlockShape(s, this, p), s);
            BlockHitResult fluid = ctx.getFluidShape(getFluidState(p), this, p).clip(ctx.getFrom(), ctx.getTo(), p);
            if (block == null || fluid == null) return block == null ? fluid : block;
            return ctx.getFrom().distanceToSqr(block.getLocation()) <= ctx.getFrom().distanceToSqr(fluid.getLocation()) ? block : fluid;
        }, ctx -> BlockHitResult.miss(ctx.getTo(), Direction.getNearest(ctx.getFrom().x - ctx.getTo().x, ctx.getFrom().y - ctx.getTo().y, ctx.getFrom().z - ctx.getTo().z), BlockPos.containing(ctx.getTo())));
    }

    static <T, C> T traverseBlocks(Vec3 from, Vec3 to, C context, BiFunction<C, BlockPos, T> tester, Function<C, T> onFail) {
        if (from.equals(to)) return onFail.apply(context);
        // Endpoints are used as given; the game first pushes each end 1.0E-7 outward along the ray
        // before stepping.
        double[] start = {from.x, from.y, from.z}, delta = {to.x - from.x, to.y - from.y, to.z - from.z}, next = new double[3], step = new double[3];
        int[] cell = new int[3], dir = new int[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = Mth.floor(start[i]); dir[i] = (int) Math.signum(delta[i]);
            step[i] = dir[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / delta[i]);
            next[i] = dir[i] == 0 ? Double.MAX_VALUE : (dir[i] > 0 ? cell[i] + 1 - start[i] : start[i] - cell[i]) * step[i];
        }
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        T result = tester.apply(context, cursor.set(cell[0], cell[1], cell[2]));
        while (result == null) {
            int axis = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if (next[axis] > 1) return onFail.apply(context);
            cell[axis] += dir[axis]; next[axis] += step[axis];
            result = tester.apply(context, cursor.set(cell[0], cell[1], cell[2]));
        }
        return result;
    }
}
