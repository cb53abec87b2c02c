// Stand-in for Minecraft 1.21.1: the client, its tick, input as the game delivers it, and a frame that records draws instead of rasterising.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.*;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public HitResult hitResult;
    public MinecraftServer singleplayerServer;
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, InputConstants.MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public final Font font = new Font();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    public int width = 854, height = 480;
    public double mouseX, mouseY;
    public float partialTick = 1;
    public GuiGraphics lastGui;
    private final Set<Integer> keysDown = new HashSet<>();
    private int renderTick;

    public Minecraft() { instance = this; }
    /**
     * Makes a new client when none exists yet; vanilla returns the stored instance, null before
     * construction.
     */
    public static Minecraft getInstance() { return instance != null ? instance : new Minecraft(); }
    public RenderBuffers renderBuffers() { return renderBuffers; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    /**
     * runsNormally is ignored; vanilla's timer returns a frozen value while paused unless
     * runsNormally is true.
     */
    public DeltaTracker getTimer() { return runsNormally -> partialTick; }
    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    /**
     * Null leaves no screen; vanilla substitutes the title or death screen when there is no level
     * or the player is dead.
     */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, width, height);
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        if (level != null) level.tick();
        if (level != null && player != null) {
            // Only blocks are picked; vanilla's pick also finds entities within entity reach.
            hitResult = player.pick(player.blockInteractionRange(), 1, false);
            // Pending use clicks only post the event and maybe swing; vanilla also performs the
            // use.
            while (keyUse.consumeClick())
                if (NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, keyUse, InteractionHand.MAIN_HAND)).shouldSwingHand())
                    player.swing(InteractionHand.MAIN_HAND);
            level.animateTick(Mth.floor(player.getX()), Mth.floor(player.getY()), Mth.floor(player.getZ()));
        }
        particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void renderFrame() {
        MultiBufferSource.BufferSource buffers = renderBuffers.bufferSource();
        buffers.flushed.clear();
        if (level != null && player != null) renderLevel(buffers, getTimer());
        lastGui = new GuiGraphics();
        if (screen != null) screen.render(lastGui, (int) mouseX, (int) mouseY, partialTick);
        buffers.endBatch();
        renderTick++;
    }

    private void renderLevel(MultiBufferSource.BufferSource buffers, DeltaTracker timer) {
        Camera camera = gameRenderer.getMainCamera();
        camera.setup(level, player, false, false, partialTick);
        Vec3 cam = camera.getPosition();
        Matrix4f projection = gameRenderer.getProjectionMatrix(70);
        Matrix4f modelView = new Matrix4f().rotation(camera.rotation().conjugate(new Quaternionf()));
        Frustum frustum = new Frustum(modelView, projection);
        frustum.prepare(cam.x, cam.y, cam.z);
        PoseStack poses = new PoseStack();
        // Each frame redraws every model block and block entity within 64 blocks, all blocks into
        // the solid layer; vanilla draws prebuilt chunk-section meshes per render layer.
        for (LevelChunk chunk : level.loadedChunks()) {
            chunk.blocks.forEach((key, state) -> {
                BlockPos pos = BlockPos.of(key);
                if (state.isAir() || state.getRenderShape() != RenderShape.MODEL || !pushIfNear(poses, pos, cam)) return;
                blockRenderer.renderBatched(state, pos, level, poses, buffers.getBuffer(RenderType.solid()), true, RandomSource.create(state.getSeed(pos)), ModelData.EMPTY, RenderType.solid());
                poses.popPose();
            });
            for (BlockEntity be : chunk.blockEntities.values())
                if (pushIfNear(poses, be.getBlockPos(), cam)) {
                    blockEntityRenderDispatcher.render(be, partialTick, poses, buffers);
                    poses.popPose();
                }
        }
        // Only this stage is posted; NeoForge posts one per stage.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, levelRenderer, poses, modelView, projection, renderTick, timer, camera, frustum));
        if (hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK
                && !NeoForge.EVENT_BUS.post(new RenderHighlightEvent.Block(levelRenderer, camera, hit, timer, poses, buffers)).isCanceled()) {
            BlockPos pos = hit.getBlockPos();
            for (AABB box : level.getBlockState(pos).getShape(level, pos).toAabbs())
                LevelRenderer.renderLineBox(poses, buffers.getBuffer(RenderType.lines()), box.move(pos.getX() - cam.x, pos.getY() - cam.y, pos.getZ() - cam.z), 0, 0, 0, 0.4F);
        }
        ScreenEffectRenderer.renderScreenEffect(this, poses);
    }
    private static boolean pushIfNear(PoseStack poses, BlockPos pos, Vec3 cam) {
        if (Vec3.atCenterOf(pos).distanceToSqr(cam) > 64 * 64) return false;
        poses.pushPose();
        poses.translate(pos.getX() - cam.x, pos.getY() - cam.y, pos.getZ() - cam.z);
        return true;
    }

    public boolean isKeyDown(int key) { return keysDown.contains(key); }
    public void pressKey(int key) {
        keysDown.add(key);
        if (screen != null) screen.keyPressed(key, 0, 0);
        else KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(key));
    }
    public void releaseKey(int key) { keysDown.remove(key); }
    public void typeChar(char c) { if (screen != null) screen.charTyped(c, 0); }
    public void click(double x, double y, int button) {
        mouseX = x; mouseY = y;
        if (screen != null) screen.mouseClicked(x, y, button);
        else KeyMapping.click(InputConstants.Type.MOUSE.getOrCreate(button));
    }
    public void drag(double x, double y, int button, double dx, double dy) {
        mouseX = x; mouseY = y;
        if (screen != null) screen.mouseDragged(x, y, button, dx, dy);
        else if (player != null) player.turn(dx, dy);
    }
    public void release(double x, double y, int button) {
        mouseX = x; mouseY = y;
        if (screen != null) screen.mouseReleased(x, y, button);
    }
}
