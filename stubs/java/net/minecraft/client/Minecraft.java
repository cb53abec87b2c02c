// Stand-in for Minecraft 1.21.1 (net.minecraft.client): the client, its tick, input as the game delivers it, and a frame that records draws instead of rasterising.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.common.NeoForge;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    public Screen screen;
    public HitResult hitResult;
    public MinecraftServer singleplayerServer;
    public final LevelRenderer levelRenderer;
    public final GameRenderer gameRenderer;
    public final ParticleEngine particleEngine;
    public final Options options;
    public final Font font;
    private final RenderBuffers renderBuffers;
    private final BlockRenderDispatcher blockRenderer;
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher;
    /** The window's (GUI-scaled) size, the mouse position on it and the frame's partial tick. */
    public int width = 854, height = 480;
    public double mouseX, mouseY;
    public float partialTick = 1;
    /** What the last frame's GUI drew. */
    public GuiGraphics lastGui;
    private final Set<Integer> keysDown = new HashSet<>();
    private int renderTick;

    public Minecraft() {
        instance = this;
        levelRenderer = new LevelRenderer();
        gameRenderer = new GameRenderer();
        particleEngine = new ParticleEngine();
        options = new Options();
        font = new Font();
        renderBuffers = new RenderBuffers();
        blockRenderer = new BlockRenderDispatcher();
        blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    }
    public static Minecraft getInstance() { return instance != null ? instance : new Minecraft(); }

    public RenderBuffers renderBuffers() { return renderBuffers; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public DeltaTracker getTimer() { return runsNormally -> partialTick; }
    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) {
            KeyMapping.releaseAll();
            next.init(this, width, height);
        }
    }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        if (level != null) level.tick();
        if (level != null && player != null) {
            hitResult = player.pick(player.blockInteractionRange(), 1, false);
            while (options.keyUse.consumeClick()) startUseItem();
            level.animateTick(Mth.floor(player.getX()), Mth.floor(player.getY()), Mth.floor(player.getZ()));
        }
        particleEngine.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** The use key: mods may cancel it; the plain use here is the hand's swing. */
    private void startUseItem() {
        InputEvent.InteractionKeyMappingTriggered event = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, options.keyUse, InteractionHand.MAIN_HAND));
        if (event.shouldSwingHand()) player.swing(InteractionHand.MAIN_HAND);
    }

    public void renderFrame() {
        MultiBufferSource.BufferSource buffers = renderBuffers.bufferSource();
        buffers.flushed.clear();
        DeltaTracker timer = getTimer();
        if (level != null && player != null) renderLevel(buffers, timer);
        GuiGraphics gui = new GuiGraphics(width, height);
        if (screen != null) screen.render(gui, (int) mouseX, (int) mouseY, partialTick);
        lastGui = gui;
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
        for (LevelChunk chunk : level.loadedChunks()) {
            for (var entry : chunk.blocks.entrySet()) {
                BlockPos pos = BlockPos.of(entry.getKey());
                BlockState state = entry.getValue();
                if (state.isAir() || state.getRenderShape() != RenderShape.MODEL || Vec3.atCenterOf(pos).distanceToSqr(cam) > 64 * 64) continue;
                poses.pushPose();
                poses.translate(pos.getX() - cam.x, pos.getY() - cam.y, pos.getZ() - cam.z);
                blockRenderer.renderBatched(state, pos, level, poses, buffers.getBuffer(RenderType.solid()), true, RandomSource.create(state.getSeed(pos)), ModelData.EMPTY, RenderType.solid());
                poses.popPose();
            }
            for (BlockEntity be : chunk.blockEntities.values()) {
                BlockPos pos = be.getBlockPos();
                if (Vec3.atCenterOf(pos).distanceToSqr(cam) > 64 * 64) continue;
                poses.pushPose();
                poses.translate(pos.getX() - cam.x, pos.getY() - cam.y, pos.getZ() - cam.z);
                blockEntityRenderDispatcher.render(be, partialTick, poses, buffers);
                poses.popPose();
            }
        }
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES, levelRenderer, poses, modelView, projection, renderTick, timer, camera, frustum));
        if (hitResult instanceof BlockHitResult hit && hit.getType() == HitResult.Type.BLOCK
                && !NeoForge.EVENT_BUS.post(new RenderHighlightEvent.Block(levelRenderer, camera, hit, timer, poses, buffers)).isCanceled()) {
            BlockPos pos = hit.getBlockPos();
            for (AABB box : level.getBlockState(pos).getShape(level, pos).toAabbs())
                LevelRenderer.renderLineBox(poses, buffers.getBuffer(RenderType.lines()), box.move(pos.getX() - cam.x, pos.getY() - cam.y, pos.getZ() - cam.z), 0, 0, 0, 0.4F);
        }
        ScreenEffectRenderer.renderScreenEffect(this, poses);
    }

    // Input, as GLFW hands it to the game's keyboard and mouse handlers.
    public boolean isKeyDown(int key) { return keysDown.contains(key); }
    private int modifiers() {
        return (isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT) || isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT) ? GLFW.GLFW_MOD_SHIFT : 0)
                | (isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) || isKeyDown(GLFW.GLFW_KEY_RIGHT_CONTROL) ? GLFW.GLFW_MOD_CONTROL : 0)
                | (isKeyDown(GLFW.GLFW_KEY_LEFT_ALT) || isKeyDown(GLFW.GLFW_KEY_RIGHT_ALT) ? GLFW.GLFW_MOD_ALT : 0);
    }
    /** A key goes down: an open screen gets it, otherwise the mappings bound to it are clicked. */
    public void pressKey(int key) {
        keysDown.add(key);
        if (screen != null) {
            screen.keyPressed(key, 0, modifiers());
            return;
        }
        InputConstants.Key k = InputConstants.Type.KEYSYM.getOrCreate(key);
        KeyMapping.set(k, true);
        KeyMapping.click(k);
    }
    public void releaseKey(int key) {
        keysDown.remove(key);
        KeyMapping.set(InputConstants.Type.KEYSYM.getOrCreate(key), false);
    }
    /** A typed character, which only an open screen takes. */
    public void typeChar(char c) { if (screen != null) screen.charTyped(c, modifiers()); }
    public void click(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        if (screen != null) {
            screen.mouseClicked(x, y, button);
            return;
        }
        InputConstants.Key k = InputConstants.Type.MOUSE.getOrCreate(button);
        KeyMapping.set(k, true);
        KeyMapping.click(k);
    }
    /** The mouse moves to (x, y) by (dx, dy) with the button held: an open screen gets the drag, otherwise the player turns. */
    public void drag(double x, double y, int button, double dx, double dy) {
        mouseX = x;
        mouseY = y;
        if (screen != null) screen.mouseDragged(x, y, button, dx, dy);
        else if (player != null) player.turn(dx, dy);
    }
    public void release(double x, double y, int button) {
        mouseX = x;
        mouseY = y;
        if (screen != null) screen.mouseReleased(x, y, button);
        KeyMapping.set(InputConstants.Type.MOUSE.getOrCreate(button), false);
    }
}
