// Stand-in for Minecraft 1.21.1: re-render requests and line boxes.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.joml.Matrix4f;

public class LevelRenderer {
    public final List<BlockPos> changed = new ArrayList<>();

    public void blockChanged(BlockGetter level, BlockPos pos, BlockState oldState, BlockState newState, int flags) { changed.add(pos.immutable()); }
    /**
     * Does nothing here; in the game this rebuilds the render data of every loaded section.
     */
    public void allChanged() {}

    public static void renderLineBox(PoseStack poses, VertexConsumer consumer, AABB box, float r, float g, float b, float a) {
        int color = (int) (a * 255) << 24 | (int) (r * 255) << 16 | (int) (g * 255) << 8 | (int) (b * 255);
        // Records one entry, and only for a BufferBuilder; the game writes the box's edges as line
        // vertices to any consumer.
        if (consumer instanceof BufferBuilder buffer) buffer.drawn.add(new BufferBuilder.Drawn("line", null, null, new Matrix4f(poses.last().pose()), box, color));
    }
}
