// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer): re-render requests and line boxes.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.joml.Matrix4f;

public class LevelRenderer {
    /** Positions whose chunk section was asked to re-render, in order. */
    public final List<BlockPos> changed = new ArrayList<>();
    public int allChangedCount;

    public void blockChanged(BlockGetter level, BlockPos pos, BlockState oldState, BlockState newState, int flags) { changed.add(pos.immutable()); }
    public void allChanged() { allChangedCount++; }

    /** The box's 12 edges as line vertices; a recording buffer also keeps the box, pose and colour. */
    public static void renderLineBox(PoseStack poses, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        PoseStack.Pose pose = poses.last();
        for (int c = 0; c < 8; c++) for (int axis = 0; axis < 3; axis++) {
            if ((c >> axis & 1) != 0) continue;
            int d = c | 1 << axis;
            consumer.addVertex(pose, corner(box, c, 0), corner(box, c, 1), corner(box, c, 2)).setColor(r, g, b, a).setNormal(pose, axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0);
            consumer.addVertex(pose, corner(box, d, 0), corner(box, d, 1), corner(box, d, 2)).setColor(r, g, b, a).setNormal(pose, axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0);
        }
        int color = (int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255);
        if (consumer instanceof BufferBuilder buffer) buffer.drawn.add(new BufferBuilder.Drawn("line", null, null, new Matrix4f(pose.pose()), box, color));
    }
    private static float corner(AABB box, int c, int axis) {
        boolean max = (c >> axis & 1) != 0;
        return (float) (axis == 0 ? (max ? box.maxX : box.minX) : axis == 1 ? (max ? box.maxY : box.minY) : (max ? box.maxZ : box.minZ));
    }
}
