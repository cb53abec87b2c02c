// Stand-in for Minecraft 1.21.1: the client's live particles, and the block break and hit bursts.
package net.minecraft.client.particle;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();

    public void tick() {
        particles.forEach(Particle::tick);
        particles.removeIf(p -> !p.isAlive());
    }
    public void add(Particle particle) { particles.add(particle); }
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle particle = new Particle(Minecraft.getInstance().level, x, y, z, xd, yd, zd);
        add(particle);
        return particle;
    }

    /**
     * Eight particles per box at fixed points; vanilla spawns a grid sized by each box's extent
     * with random motion.
     */
    public void destroy(BlockPos pos, BlockState state) {
        if (state.isAir()) return;
        for (AABB box : state.getShape(Minecraft.getInstance().level, pos).toAabbs())
            for (int i = 0; i < 8; i++) {
                double fx = (i & 1) * 0.5 + 0.25, fy = (i >> 1 & 1) * 0.5 + 0.25, fz = (i >> 2) * 0.5 + 0.25;
                createParticle(ParticleTypes.BLOCK, pos.getX() + box.minX + fx * (box.maxX - box.minX), pos.getY() + box.minY + fy * (box.maxY - box.minY),
                        pos.getZ() + box.minZ + fz * (box.maxZ - box.minZ), (fx - 0.5) * 0.2, (fy - 0.5) * 0.2, (fz - 0.5) * 0.2);
            }
    }

    /**
     * One particle at the face centre; vanilla places it at a random spot on the face.
     */
    public void crack(BlockPos pos, Direction side) {
        var level = Minecraft.getInstance().level;
        BlockState state = level.getBlockState(pos);
        VoxelShape shape = state.getShape(level, pos);
        if (state.getRenderShape() == RenderShape.INVISIBLE || shape.isEmpty()) return;
        AABB box = shape.bounds();
        double[] at = new double[3];
        for (Direction.Axis axis : Direction.Axis.values())
            at[axis.ordinal()] = side.getAxis() != axis ? (box.min(axis) + box.max(axis)) / 2 : side.positive() ? box.max(axis) + 0.1 : box.min(axis) - 0.1;
        createParticle(ParticleTypes.BLOCK, pos.getX() + at[0], pos.getY() + at[1], pos.getZ() + at[2], side.getStepX() * 0.02, side.getStepY() * 0.02, side.getStepZ() * 0.02);
    }
}
