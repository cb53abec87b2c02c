/*
 * Each time a chunk's sky light sources are fetched, they are bound to that chunk's level and
 * position, so SkySourceMixin can look up transform-aware heights.
 */
package dev.pelvoro.mixin;

import dev.pelvoro.SkySourceOwner;

import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.lighting.ChunkSkyLightSources;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChunkAccess.class)
public abstract class LightChunkMixin {
	@Inject(method = "getSkyLightSources()Lnet/minecraft/world/level/lighting/ChunkSkyLightSources;",
			at = @At("RETURN"))
	private void bm$bind(CallbackInfoReturnable<ChunkSkyLightSources> cir) {
		// Only full LevelChunks are bound; sources of other chunk kinds keep vanilla heights.
		// Rebinding on every call simply writes the same values again.
		if ((Object) this instanceof LevelChunk chunk && cir.getReturnValue() != null) {
			((SkySourceOwner) cir.getReturnValue())
					.pelvoro$bind(chunk.getLevel(), chunk.getPos());
		}
	}
}
