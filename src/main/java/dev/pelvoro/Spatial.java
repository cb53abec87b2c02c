/*
 * Collision, support, overlap and ray queries that merge ordinary per-cell block shapes with
 * shapes moved by a Transform. At positions the TransformStore holds, each query skips the plain
 * in-cell shape. It instead asks the store for entries near the query box widened by
 * SEARCH_MARGIN, maps each entry's block shape through its Transform, and combines the result with
 * the vanilla answer. Entries in chunks that are not loaded are skipped.
 */
package dev.pelvoro;

import com.google.common.collect.Iterators;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiPredicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Shape queries that take transformed blocks into account. */
public final class Spatial {
    public static boolean intersects(VoxelShape shape, AABB box) { return !shape.isEmpty() && Shapes.joinIsNotEmpty(shape, Shapes.create(box), BooleanOp.AND); }

    /**
     * Returns the first position whose shape overlaps box and passes accept, or null. Plain cells
     * are tried before transformed entries, so the result is the first match, not the nearest.
     */
    public static BlockPos overlap(Level level, AABB box, BiPredicate<BlockState,BlockPos> accept) {
        TransformStore store = TransformStore.get(level);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX,box.minY,box.minZ), BlockPos.containing(box.maxX,box.maxY,box.maxZ))) {
            BlockState state = level.getBlockState(p);
            // Cells with a transform are skipped here because their shape no longer sits in the
            // cell; shapes are moved from block-local to world coordinates before testing, and
            // immutable() is needed because betweenClosed reuses one mutable position.
            if (store.at(p) == null && !state.isAir() && accept.test(state,p) && intersects(state.getCollisionShape(level,p).move(p.getX(),p.getY(),p.getZ()),box)) return p.immutable();
        }
        // A transformed shape can sit well outside its cell (offset up to 8 blocks per axis, scale
        // up to 4), so entries are searched in a widened box.
        for (var e : store.nearby(box.inflate(Transform.SEARCH_MARGIN)).entrySet()) {
            BlockPos p = e.getKey(); if (!level.hasChunkAt(p)) continue; BlockState state = level.getBlockState(p);
            if (accept.test(state,p) && intersects(e.getValue().collision(state.getCollisionShape(level,p),p),box)) return p;
        }
        return null;
    }

    /**
     * Picks the candidate nearest the entity among the vanilla block and transformed shapes
     * touching box; the vanilla candidate is dropped when its position carries a transform.
     */
    public static Optional<BlockPos> supporting(Level level, Entity entity, AABB box, Optional<BlockPos> vanilla) {
        TransformStore store = TransformStore.get(level); BlockPos best = vanilla.filter(p -> store.at(p) == null).orElse(null);
        double bestDistance = best == null ? Double.MAX_VALUE : new AABB(best).distanceToSqr(entity.position());
        for (var e : store.nearby(box.inflate(Transform.SEARCH_MARGIN)).entrySet()) {
            BlockPos p = e.getKey(); if (!level.hasChunkAt(p)) continue; VoxelShape shape = e.getValue().collision(level.getBlockState(p).getCollisionShape(level,p,CollisionContext.of(entity)),p);
            if (intersects(shape,box)) {
                // Squared distance from the entity position to the shape bounds. Only a strictly
                // smaller value replaces best, so ties keep the vanilla block; a vanilla block at
                // 0.25 loses to a transformed shape at 0.04.
                double distance = shape.bounds().distanceToSqr(entity.position());
                if (distance < bestDistance) { bestDistance = distance; best = p; }
            }
        }
        return Optional.ofNullable(best);
    }

    public static BlockHitResult clip(Level l, ClipContext c) {
        // The vanilla walk ignores block shapes at stored positions but still clips fluids there;
        // traverseBlocks stops at the first cell that yields a hit.
        Map<BlockPos,Transform> entries = TransformStore.get(l).entries(); BlockHitResult best = BlockGetter.traverseBlocks(c.getFrom(), c.getTo(), c, (ctx,p) -> { BlockState s = l.getBlockState(p);
             BlockHitResult b = entries.containsKey(p) ? null : l.clipWithInteractionOverride(ctx.getFrom(),ctx.getTo(),p,ctx.getBlockShape(s,l,p),s);
             BlockHitResult fluid = ctx.getFluidShape(l.getFluidState(p),l,p).clip(ctx.getFrom(),ctx.getTo(),p); return nearest(ctx.getFrom(),b,fluid); }, ctx -> null);
        // Transformed shapes are clipped in logical space by inverse-transforming the ray ends,
        // and each hit point and face is mapped back to world coordinates.
        for (var e : TransformStore.get(l).nearby(new AABB(c.getFrom(),c.getTo()).inflate(Transform.SEARCH_MARGIN)).entrySet()) {
            BlockPos p=e.getKey(); if (!l.hasChunkAt(p)) continue;
            // Skips entries whose centre is farther from the ray start than the ray length plus
            // SEARCH_MARGIN; a 5-block ray keeps centres within 21 blocks.
            if (Vec3.atCenterOf(p).distanceToSqr(c.getFrom()) > Math.pow(c.getFrom().distanceTo(c.getTo())+Transform.SEARCH_MARGIN,2)) continue;
            Transform t=e.getValue(); VoxelShape shape=c.getBlockShape(l.getBlockState(p),l,p); BlockHitResult hit=shape.clip(t.logical(c.getFrom(),p),t.logical(c.getTo(),p),p);
            // The logical face is rotated into world space and snapped to the nearest axis
            // direction. Scale is uniform, so it does not change the face direction.
            if (hit != null) { Direction d=hit.getDirection(); Vec3 n=t.rotate(new Vec3(d.getStepX(),d.getStepY(),d.getStepZ()),false);
                best = nearest(c.getFrom(), best, new BlockHitResult(t.world(hit.getLocation(),p), Direction.getNearest(n.x,n.y,n.z), p, hit.isInside())); }
        }
        // On a miss, the face points back toward the ray start, at the cell containing the ray
        // end.
        return best != null ? best : BlockHitResult.miss(c.getTo(), Direction.getNearest(c.getFrom().x-c.getTo().x,c.getFrom().y-c.getTo().y,c.getFrom().z-c.getTo().z), BlockPos.containing(c.getTo()));
    }
    /**
     * Keeps whichever hit lies nearer to from; on a tie a is kept, and a null input yields the
     * other.
     */
    private static BlockHitResult nearest(Vec3 from, BlockHitResult a, BlockHitResult b) { return a == null ? b : b == null ? a : (from.distanceToSqr(a.getLocation()) <= from.distanceToSqr(b.getLocation()) ? a : b); }

    /**
     * The extra list is built once per call, while the vanilla iterable is walked again each time
     * the returned iterable is iterated.
     */
    public static Iterable<VoxelShape> collisions(Level l, Entity entity, AABB box, Iterable<VoxelShape> vanilla) { List<VoxelShape> extra = new ArrayList<>();
        // Cheap reject: the cell widened by SEARCH_MARGIN must touch box before the shape is
        // transformed.
        for (var e : TransformStore.get(l).nearby(box.inflate(Transform.SEARCH_MARGIN)).entrySet()) { BlockPos p=e.getKey(); if(!l.hasChunkAt(p) || !new AABB(p).inflate(Transform.SEARCH_MARGIN).intersects(box)) continue;
            // A null entity uses the empty collision context; only non-empty shapes whose bounds
            // meet box are kept.
            VoxelShape s=e.getValue().collision(l.getBlockState(p).getCollisionShape(l,p, entity == null ? CollisionContext.empty() : CollisionContext.of(entity)),p); if(!s.isEmpty()&&s.bounds().intersects(box)) extra.add(s); }
        return () -> Iterators.concat(vanilla.iterator(), extra.iterator());
    }
}
