/*
 * Picks the in-wall screen overlay using transformed shapes whenever the level has any transform.
 */
package dev.pelvoro.mixin;

import dev.pelvoro.Spatial;
import dev.pelvoro.TransformStore;

import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.apache.commons.lang3.tuple.Pair;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * The in-wall screen overlay is chosen from the view-blocking block whose
 * transformed shape overlaps the player's eyes.
 */
@Mixin(ScreenEffectRenderer.class)
public abstract class ScreenOverlayMixin {
    @Inject(method = "getOverlayBlock(Lnet/minecraft/world/entity/player/Player;)"
            + "Lorg/apache/commons/lang3/tuple/Pair;", at = @At("HEAD"), cancellable = true)
    private static void bm$overlay(Player player, CallbackInfoReturnable<Pair<BlockState, BlockPos>> cir) {
        Level level = player.level();
        // With no transforms at all, vanilla chooses the overlay.
        if (TransformStore.get(level).entries().isEmpty()) return;
        // The eye probe is 0.8 of the box width on each side and 0.1 times the player's scale
        // tall.
        AABB eye = AABB.ofSize(player.getEyePosition(),
                player.getBbWidth() * 0.8, 0.1 * player.getScale(), player.getBbWidth() * 0.8);
        BlockPos pos = Spatial.overlap(level, eye, (s, p) -> s.isViewBlocking(level, p));
        // When no view-blocking shape overlaps the eyes, the result is null and no overlay is
        // drawn.
        cir.setReturnValue(pos == null ? null : Pair.of(level.getBlockState(pos), pos));
    }
}
