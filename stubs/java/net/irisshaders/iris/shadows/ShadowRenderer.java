// Stand-in for Iris 1.8: the shadow pass, drawing block entities as seen from the sun.
package net.irisshaders.iris.shadows;

import com.mojang.blaze3d.vertex.PoseStack;
import net.irisshaders.batchedentityrendering.impl.FullyBufferedMultiBufferSource;
import net.minecraft.client.*;
import net.minecraft.client.renderer.*;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;

public class ShadowRenderer {
    public static Matrix4f MODELVIEW;
    private final RenderBuffers buffers;
    private final FullyBufferedMultiBufferSource entityBuffers = new FullyBufferedMultiBufferSource();

    public ShadowRenderer(RenderBuffers buffers) { this.buffers = buffers; }

    public void renderShadows(LevelRenderer levelRenderer, Camera playerCamera) {
        Minecraft mc = Minecraft.getInstance();
        Vec3 camera = playerCamera.getPosition();
        // A fixed straight-down view; Iris builds the shadow model-view from the sun or moon angle
        // each frame.
        MODELVIEW = new Matrix4f().rotateX((float) (Math.PI / 2));
        PoseStack poses = new PoseStack();
        poses.mulPose(MODELVIEW);
        for (LevelChunk chunk : mc.level.loadedChunks())
            for (var entity : chunk.blockEntities.values()) {
                poses.pushPose();
                poses.translate(entity.getBlockPos().getX() - camera.x, entity.getBlockPos().getY() - camera.y, entity.getBlockPos().getZ() - camera.z);
                mc.getBlockEntityRenderDispatcher().render(entity, mc.getTimer().getGameTimeDeltaPartialTick(false), poses, entityBuffers);
                poses.popPose();
            }
        entityBuffers.readyUp();
        entityBuffers.endBatch();
        buffers.bufferSource().endBatch();
    }
}
