/*
 * Reroutes each client-side ambient block animation so that it runs inside
 * ParticleEmission.fromBlock, tagged with the block's position, instead of being called directly
 * by the level's animate pass.
 */
package dev.pelvoro.mixin;

import dev.pelvoro.client.ParticleEmission;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * A block's ambient particles are emitted with the block as their source, so they follow its
 * transform.
 */
@Mixin(ClientLevel.class)
public abstract class AnimateTickMixin {
    /**
     * The redirect takes the call's receiver and then its arguments, in descriptor order, so this
     * list must change whenever the target descriptor does.
     */
    @Redirect(method = "doAnimateTick", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/level/block/Block;animateTick(Lnet/minecraft/world/level/block/state/BlockState;"
                    + "Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/util/RandomSource;)V"))
    private void bm$animate(Block block, BlockState state, Level level, BlockPos pos, RandomSource random) {
        // The vanilla animateTick is reached only through this lambda, so whatever fromBlock does
        // around running it also surrounds the particles it spawns.
        ParticleEmission.fromBlock(pos, () -> block.animateTick(state, level, pos, random));
    }
}
