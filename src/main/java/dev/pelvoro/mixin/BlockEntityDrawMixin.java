/*
 * Cancels the block-entity render at its head whenever Client.hidden reports the entity's
 * position, so nothing of that entity is drawn by this call.
 */
package dev.pelvoro.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.pelvoro.client.Client;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Skips the vanilla block-entity draw at positions hidden by a transform.
 */
@Mixin(BlockEntityRenderDispatcher.class)
public abstract class BlockEntityDrawMixin {
    /**
     * HEAD injection with cancellable set is what lets ci.cancel return before any of the
     * dispatcher's render work starts.
     */
    @Inject(method = "render(Lnet/minecraft/world/level/block/entity/BlockEntity;FLcom/mojang/blaze3d/vertex/PoseStack;"
            + "Lnet/minecraft/client/renderer/MultiBufferSource;)V", at = @At("HEAD"), cancellable = true)
    private void bm$skip(BlockEntity entity, float partialTick, PoseStack poses, MultiBufferSource buffers,
            CallbackInfo ci) {
        // The position comes from the block entity itself, so the check covers the cell the entity
        // sits in.
        if (Client.hidden(entity.getBlockPos())) ci.cancel();
    }
}
