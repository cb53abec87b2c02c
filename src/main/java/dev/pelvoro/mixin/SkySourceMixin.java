/*
 * Lets sky light sources take their heights from Lighting once LightChunkMixin has bound them to a
 * chunk. Per-column lookups prefer a value from Lighting.sky. The chunk-wide highest source is
 * rebuilt from all 256 columns, but only when Lighting.affects reports the chunk. Unbound sources
 * keep vanilla behaviour throughout.
 */
package dev.pelvoro.mixin;

import dev.pelvoro.Lighting;
import dev.pelvoro.SkySourceOwner;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.lighting.ChunkSkyLightSources;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Once bound to a chunk, the per-column sky source heights are taken from
 * the transform-aware lighting where it provides one, and the chunk's
 * highest source is recomputed from those columns when transforms affect
 * the chunk.
 */
@Mixin(ChunkSkyLightSources.class)
public abstract class SkySourceMixin implements SkySourceOwner {
	/**
	 * This stays null until pelvoro$bind is called, and both hooks return early while it is null.
	 */
	@Unique
	private Level bm$level;
	@Unique
	private ChunkPos bm$chunk;

	@Shadow
	public abstract int getLowestSourceY(int x, int z);

	@Override
	public void pelvoro$bind(Level level, ChunkPos chunk) {
		this.bm$level = level;
		this.bm$chunk = chunk;
	}

	@Inject(method = "getLowestSourceY(II)I", at = @At("HEAD"), cancellable = true)
	private void bm$sky(int x, int z, CallbackInfoReturnable<Integer> cir) {
		if (this.bm$level == null)
			return;
		// Local coordinates are masked to 0-15 and then added to the chunk's minimum block
		// coordinate. For example, x = 17 becomes 1, and with a chunk minimum X of 32 the column
		// is 33. A null result leaves the vanilla height in place.
		Integer y = Lighting.sky(this.bm$level, this.bm$chunk.getMinBlockX() + (x & 15),
				this.bm$chunk.getMinBlockZ() + (z & 15));
		if (y != null)
			cir.setReturnValue(y);
	}

	@Inject(method = "getHighestLowestSourceY()I", at = @At("HEAD"), cancellable = true)
	private void bm$highest(CallbackInfoReturnable<Integer> cir) {
		if (this.bm$level == null || !Lighting.affects(this.bm$level, this.bm$chunk))
			return;
		// Each getLowestSourceY call goes through the hook above, so the maximum includes any
		// transform-aware column heights.
		int highest = Integer.MIN_VALUE;
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++)
				highest = Math.max(highest, getLowestSourceY(x, z));
		cir.setReturnValue(highest);
	}
}
