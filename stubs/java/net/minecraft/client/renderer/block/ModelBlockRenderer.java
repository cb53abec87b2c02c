// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: draws a model's faces, culled and shaded by the neighbours.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.*;
import java.util.Locale;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;
import org.joml.Matrix4f;

public class ModelBlockRenderer {
    /**
     * Ignores the model, random, seed, overlay, model data and render type, and records entries
     * instead of vertices; the game tesselates the model's quads using them.
     */
    public void tesselateBlock(BlockAndTintGetter level, BakedModel model, BlockState state, BlockPos pos, PoseStack poseStack, VertexConsumer consumer,
            boolean checkSides, RandomSource random, long seed, int packedOverlay, ModelData modelData, RenderType renderType) {
        var drawn = ((BufferBuilder) consumer).drawn;
        BlockPos at = pos.immutable();
        Matrix4f pose = new Matrix4f(poseStack.last().pose());
        drawn.add(new BufferBuilder.Drawn("block", state, at, pose));
        for (Direction side : Direction.values()) {
            BlockPos front = at.relative(side);
            if (checkSides && level.getBlockState(front).canOcclude()) continue;
            int occluders = 0;
            for (Direction edge : Direction.values())
                if (edge.getAxis() != side.getAxis() && level.getBlockState(front.relative(edge)).canOcclude()) occluders++;
            drawn.add(new BufferBuilder.Drawn("face " + side.name().toLowerCase(Locale.ROOT) + " " + (1 - 0.2F * occluders), state, at, pose));
        }
    }
}
