package dev.pelvoro.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.pelvoro.client.Client;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the vanilla block model in chunk meshes at positions hidden by a transform.
 */
@Mixin(BlockRenderDispatcher.class)
public abstract class BlockModelMixin {
    @Inject(method = "renderBatched", at = @At("HEAD"), cancellable = true)
    private void bm$skip(BlockState state, BlockPos pos, BlockAndTintGetter level, PoseStack poses,
            VertexConsumer consumer, boolean checkSides, RandomSource random, ModelData data, RenderType type,
            CallbackInfo ci) {
        // Client.hidden is false while the transformed copy is drawn, so only the block in place is skipped.
        if (Client.hidden(pos)) ci.cancel();
    }
}
