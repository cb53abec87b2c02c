// Stand-in for Minecraft 1.21.1: draws block entities (chests) where the pose stack puts them.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.joml.Matrix4f;

public class BlockEntityRenderDispatcher {
    /**
     * Records one entry for any block entity; the game uses the renderer registered for its type,
     * with light.
     */
    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource) {
        ((BufferBuilder) bufferSource.getBuffer(RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS))).drawn.add(
                new BufferBuilder.Drawn("block_entity", blockEntity.getBlockState(), blockEntity.getBlockPos(), new Matrix4f(poseStack.last().pose())));
    }
}
