/*
 * Adds the mod's transformed geometry to the shadow pass of the Iris shader renderer. A flag is
 * reset at the start of each renderShadows call and set by the first of two possible flush points,
 * so the geometry is drawn only once per pass. The pass's own model-view matrix and render buffers
 * are reused, so the drawing lands in the shadow map.
 */
package dev.pelvoro.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.pelvoro.client.Client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderBuffers;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the transformed geometry into Iris's shadow pass, once per pass,
 * just before the shadow buffers are flushed.
 */
@Pseudo
@Mixin(targets = "net/irisshaders/iris/shadows/ShadowRenderer", remap = false)
public abstract class IrisShadowMixin {
	/**
	 * This is the shadow camera's model-view matrix, read to position the drawn geometry.
	 */
	@Shadow
	public static Matrix4f MODELVIEW;

	@Shadow
	@Final
	private RenderBuffers buffers;

	/**
	 * The flag is true once this pass has drawn, or has given up drawing.
	 */
	@Unique
	private boolean bm$drawn;

	@Inject(method = "renderShadows", at = @At("HEAD"), require = 0)
	private void bm$begin(CallbackInfo ci) {
		this.bm$drawn = false;
	}

	/**
	 * Either call site may be where the buffers are flushed. With require = 0, a missing target
	 * does not fail loading.
	 */
	@Inject(method = "renderShadows", at = {
			@At(value = "INVOKE", target = "Lnet/irisshaders/batchedentityrendering/impl/FullyBufferedMultiBufferSource;readyUp()V"),
			@At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/MultiBufferSource$BufferSource;endBatch()V")
	}, require = 0)
	private void bm$shadow(CallbackInfo ci) {
		if (this.bm$drawn)
			return;
		// The flag is set before the null checks, so a pass that has no level or matrix does not
		// retry at the second injection point.
		this.bm$drawn = true;
		Minecraft mc = Minecraft.getInstance();
		if (mc.level == null || MODELVIEW == null)
			return;

		PoseStack poses = new PoseStack();
		poses.mulPose(MODELVIEW);
		// Drawing goes into the shadow renderer's buffer source, with the main camera position and
		// the current partial tick.
		Client.renderGeometry(poses, this.buffers.bufferSource(),
				mc.gameRenderer.getMainCamera().getPosition(), null,
				mc.getTimer().getGameTimeDeltaPartialTick(false), false);
	}
}
