package dev.pelvoro.mixin;

import dev.pelvoro.client.Client;

import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * The block renderer's neighbour reads (ambient occlusion and face culling) see a hidden block as
 * air, so it neither shades nor culls around its old cell.
 */
@Mixin(ModelBlockRenderer.class)
public abstract class BlockShadeMixin {
    @Redirect(method = "tesselateBlock", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/BlockAndTintGetter;getBlockState(Lnet/minecraft/core/BlockPos;)"
                    + "Lnet/minecraft/world/level/block/state/BlockState;"))
    private BlockState bm$state(BlockAndTintGetter level, BlockPos pos) {
        return Client.lightingState(level, pos);
    }
}
