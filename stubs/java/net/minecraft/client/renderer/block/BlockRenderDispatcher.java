// Stand-in for Minecraft 1.21.1 with NeoForge 21.1: draws block models for chunk meshes and copies.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
    private static final BakedModel MODEL = new BakedModel() {};
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    /**
     * Every state gets the same empty model here; the game looks up each state's own baked model.
     */
    public BakedModel getBlockModel(BlockState state) { return MODEL; }
    public void renderBatched(BlockState state, BlockPos pos, BlockAndTintGetter level, PoseStack poseStack, VertexConsumer consumer, boolean checkSides, RandomSource random, ModelData modelData, RenderType renderType) {
        if (state.getRenderShape() == RenderShape.MODEL)
            modelRenderer.tesselateBlock(level, MODEL, state, pos, poseStack, consumer, checkSides, random, state.getSeed(pos), 0, modelData, renderType);
    }
}
