package dev.pelvoro.mixin;

import dev.pelvoro.Lighting;
import dev.pelvoro.Network;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every block change on either side passes here with the old and new states. On the server, a
 * transformed block that is removed or replaced by another block loses its transform, and the
 * light projection is refreshed when the change lies in an affected column.
 */
@Mixin(Level.class)
public abstract class BlockChangeMixin {
    @Inject(method = "markAndNotifyBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/chunk/LevelChunk;"
            + "Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/world/level/block/state/BlockState;II)V",
            at = @At("HEAD"))
    private void bm$changed(BlockPos pos, LevelChunk chunk, BlockState old, BlockState now, int flags, int recursionLeft,
                            CallbackInfo ci) {
        Level self = (Level) (Object) this;
        if (self instanceof ServerLevel server && old.getBlock() != now.getBlock()) Network.removed(server, pos.immutable(), old);
        Lighting.changed(self, pos);
    }
}
