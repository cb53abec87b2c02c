/*
 * Client-side handling of transformed blocks. Network updates go into the client level's
 * TransformStore through receive(). Vanilla rendering of those blocks is hidden through hidden()
 * and lightingState(), and each frame redraws them in their transformed pose after the
 * block-entity stage. The editor screen opens from the key mapping or from the tool's use action.
 * RECENT, FAILED and preview belong to one client level, and tick() clears them whenever the level
 * changes. DRAWING marks the span of a transformed draw, so hidden() reports false for the block
 * being drawn.
 */
package dev.pelvoro.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.pelvoro.PelvoRo;
import dev.pelvoro.Lighting;
import dev.pelvoro.Network;
import dev.pelvoro.Transform;
import dev.pelvoro.TransformStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.event.level.ChunkEvent;

import org.joml.Matrix4f;
import org.slf4j.LoggerFactory;

// Client-side listeners and rendering for transformed blocks.
@EventBusSubscriber(modid = "pelvoro", value = Dist.CLIENT)
public final class Client {
    /**
     * Defaults to M and is registered on the mod bus by Registration.keys.
     */
    public static final KeyMapping EDIT = new KeyMapping("key.pelvoro.edit", InputConstants.KEY_M,
            "key.categories.pelvoro");
    /**
     * Set by renderGeometry only around a single transformed draw and always reset in its finally
     * block.
     */
    public static final ThreadLocal<Boolean> DRAWING = ThreadLocal.withInitial(() -> false);
    /**
     * render() replaces view and projection with copies each frame, so later changes to the
     * event's matrices do not alter them.
     */
    public static Matrix4f view = new Matrix4f();
    public static Matrix4f projection = new Matrix4f();
    // Camera position of the last rendered frame
    public static Vec3 camera = Vec3.ZERO;
    /**
     * Block names whose transformed draw threw, so each name is logged only once per client level.
     */
    private static final Set<String> FAILED = new HashSet<>();

    // Briefly keeps a just reset block's last transform so its particles still match it
    private record Recent(Transform transform, long expires) {}

    /**
     * Filled by receive() on resets, pruned by tick() once expired, and emptied on level change or
     * mode switch.
     */
    private static final Map<BlockPos, Recent> RECENT = new HashMap<>();
    /**
     * tick() compares against this to detect joining, leaving or switching worlds.
     */
    private static ClientLevel previousLevel;
    // Extra position treated as hidden.
    public static volatile BlockPos preview;

    // True when a block's vanilla rendering should be hidden because a transformed copy is drawn instead.
    public static boolean hidden(BlockPos pos) {
        // The enabled check also covers preview, which would otherwise stay hidden while the
        // store's at() already returns null.
        ClientLevel level = Minecraft.getInstance().level;
        return !DRAWING.get() && level != null && TransformStore.get(level).enabled()
                && (pos.equals(preview) || TransformStore.get(level).at(pos) != null);
    }

    public static void invalidate(BlockPos pos) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level != null) {
            // Old and new state are the same block state, so the call only asks for the section to
            // be redrawn, with flag 8 requesting that rebuild right away.
            level.sendBlockUpdated(pos, level.getBlockState(pos), level.getBlockState(pos), 8);
            // Refresh Flywheel instances too when it is loaded
            if (ModList.get().isLoaded("flywheel")) FlywheelBridge.invalidate(level, pos);
        }
    }

    public static void receive(Network.Update update) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        TransformStore store = TransformStore.get(mc.level);
        Transform old = store.at(update.pos());
        // The old transform must be read before put() below replaces it. A reset received at game
        // time 500 keeps the old transform for particles up to and including 510.
        if (old != null && update.transform().equals(Transform.IDENTITY)) RECENT.put(update.pos(), new Recent(old, mc.level.getGameTime() + 10));
        store.put(update.pos(), update.transform());
        // Lighting and invalidation run after the store update, so the rebuild sees the new state.
        Lighting.refresh(mc.level);
        invalidate(update.pos());
        // Only the screen editing this exact position is told the server's result and any
        // rejection.
        if (mc.screen instanceof EditorScreen editor && editor.pos.equals(update.pos())) editor.acknowledged(update.transform(), update.rejection());
    }

    // Transform particles should use: the stored one, else a just reset one that has not expired yet.
    public static Transform particleTransform(BlockPos pos) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null || !TransformStore.get(level).enabled()) return null;
        // A stored transform beats a recent one. For example, a block reset at game time 500 and
        // queried at 505 returns the old transform, and at 511 returns null.
        Transform stored = TransformStore.get(level).at(pos);
        Recent recent = RECENT.get(pos);
        return stored != null ? stored : recent != null && recent.expires >= level.getGameTime() ? recent.transform : null;
    }

    // Transform to render at a position; the open editor's value wins for its own block.
    public static Transform transform(BlockPos pos) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null || !TransformStore.get(mc.level).enabled()) return null;
        // The editor's unsaved value is drawn even when the store has no entry, which lets a live
        // edit be seen before the server confirms it.
        if (mc.screen instanceof EditorScreen editor && editor.pos.equals(pos)) return editor.value;
        return TransformStore.get(mc.level).at(pos);
    }

    public static void pose(PoseStack poses, Transform transform) {
        // PoseStack calls apply to vertices in reverse order. A vertex is shifted to centre the
        // block on the origin, scaled, rotated, then moved to the cell centre plus the offset.
        // With scale 2, no rotation and no offset, corner 0,0,0 ends at -0.5.
        poses.translate(0.5 + transform.x(), 0.5 + transform.y(), 0.5 + transform.z());
        poses.mulPose(transform.rotation());
        float scale = (float) transform.scale();
        poses.scale(scale, scale, scale);
        // translate + rotate + scale apply in that order
        poses.translate(-0.5, -0.5, -0.5);
    }

    // Opens the editor on the looked-at block while holding the manipulator.
    private static void open() {
        Minecraft mc = Minecraft.getInstance();
        // Each guard stops the editor from replacing another screen, or opening while disabled,
        // without the tool in the main hand, or when no block is targeted.
        if (mc.screen != null || mc.player == null || !TransformStore.get(mc.level).enabled()
                || !mc.player.getMainHandItem().is(PelvoRo.TOOL.get()) || !(mc.hitResult instanceof BlockHitResult hit)
                || hit.getType() != HitResult.Type.BLOCK) {
            return;
        }
        mc.setScreen(new EditorScreen(hit.getBlockPos()));
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        ClientLevel level = Minecraft.getInstance().level;
        // A new level, or none, discards per-world caches, since positions from another world
        // would be meaningless.
        if (level != previousLevel) {
            RECENT.clear();
            FAILED.clear();
            previousLevel = level;
            preview = null;
        }
        if (level != null) RECENT.values().removeIf(recent -> recent.expires < level.getGameTime());
        while (EDIT.consumeClick()) open();
    }

    @SubscribeEvent
    public static void input(InputEvent.InteractionKeyMappingTriggered event) {
        Minecraft mc = Minecraft.getInstance();
        if (!event.isUseItem() || mc.player == null || mc.level == null || !TransformStore.get(mc.level).enabled()
                || !mc.player.getMainHandItem().is(PelvoRo.TOOL.get())) {
            return;
        }
        // Cancelling stops the vanilla use action and swing while the tool is held. This happens
        // even if open() then finds no targeted block.
        event.setCanceled(true);
        event.setSwingHand(false);
        open();
    }

    // Drop the client copies of transforms in chunks the client unloads.
    @SubscribeEvent
    public static void unload(ChunkEvent.Unload event) {
        if (event.getLevel() instanceof ClientLevel level) {
            TransformStore store = TransformStore.get(level);
            // Positions are copied first because each put with null removes from the very bucket
            // being read and may drop that bucket.
            List.copyOf(store.chunk(event.getChunk().getPos()).keySet()).forEach(pos -> store.put(pos, null));
        }
    }

    // Default block selection would render a world space AABB and ignore every transform.
    @SubscribeEvent
    public static void highlight(RenderHighlightEvent.Block event) {
        if (hidden(event.getTarget().getBlockPos())) event.setCanceled(true);
    }

    public static void mode(boolean enabled) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        TransformStore store = TransformStore.get(mc.level);
        // Repeating the current mode does nothing, which avoids a full renderer rebuild.
        if (store.enabled() == enabled) return;
        if (mc.screen instanceof EditorScreen) mc.setScreen(null);
        store.enabled(enabled);
        RECENT.clear();
        preview = null;
        Lighting.refresh(mc.level);
        // savedEntries ignores the toggle, so every stored block is redrawn whether the mode is
        // turning on or off.
        store.savedEntries().keySet().forEach(Client::invalidate);
        mc.levelRenderer.allChanged();
    }

    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        // Drawing here puts transformed blocks after vanilla block entities in the frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        // Cache the camera and both matrices of this frame
        camera = event.getCamera().getPosition();
        view = new Matrix4f(event.getModelViewMatrix());
        projection = new Matrix4f(event.getProjectionMatrix());
        MultiBufferSource.BufferSource buffers = mc.renderBuffers().bufferSource();
        renderGeometry(event.getPoseStack(), buffers, camera, event.getFrustum(), event.getPartialTick().getGameTimeDeltaPartialTick(false), true);
        // Flushes the buffers filled by renderGeometry before the stage ends.
        buffers.endBatch();
    }

    // Draws every transformed block near the camera, plus the block being edited.
    public static void renderGeometry(PoseStack poses, MultiBufferSource.BufferSource buffers, Vec3 camera, Frustum frustum, float partialTick, boolean outlines) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;
        HashSet<BlockPos> positions = new HashSet<>();
        // A camera at x 0 gives chunk columns -12 through 12 on each axis, 625 chunks, so nearby()
        // stays on the chunk index rather than the 1024 fallback.
        positions.addAll(TransformStore.get(mc.level).nearby(new AABB(camera, camera).inflate(192.0)).keySet());
        // The edited block is drawn even without a stored transform, so a first edit is visible.
        if (mc.screen instanceof EditorScreen editor) positions.add(editor.pos);
        for (BlockPos pos : positions) {
            Transform transform = transform(pos);
            if (transform == null || !mc.level.hasChunkAt(pos)) continue;
            // Widened by SEARCH_MARGIN because transformed geometry can extend past its own cell.
            if (frustum != null && !frustum.isVisible(new AABB(pos).inflate(Transform.SEARCH_MARGIN))) continue;
            // The box query is square, so corner chunks are trimmed to the same 192 block radius.
            if (Vec3.atCenterOf(pos).distanceToSqr(camera) > 192 * 192) continue;
            BlockState state = mc.level.getBlockState(pos);
            if (state.isAir()) continue;
            poses.pushPose();
            // Camera-relative translation keeps the numbers small for float precision.
            poses.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);
            pose(poses, transform);
            DRAWING.set(true);
            try {
                BlockEntity blockEntity = mc.level.getBlockEntity(pos);
                // Adapters get the first chance. The direct model and block-entity draw below is
                // used only when none handles the block.
                if (!RenderAdapters.render(new RenderAdapters.Context(mc.level, pos, state, blockEntity, transform, poses, buffers, partialTick))) {
                    // No adapter handled it: draw the block model and block entity directly
                    BlockRenderDispatcher dispatcher = mc.getBlockRenderer();
                    BakedModel model = dispatcher.getBlockModel(state);
                    ModelData data = model.getModelData(mc.level, pos, state, blockEntity == null ? ModelData.EMPTY : blockEntity.getModelData());
                    if (state.getRenderShape() == RenderShape.MODEL) {
                        for (RenderType layer : model.getRenderTypes(state, RandomSource.create(state.getSeed(pos)), data)) {
                            // Terrain layers become entity render types on the block atlas,
                            // translucent staying translucent and every other layer cutout, since
                            // these draws go through the entity buffer source.
                            RenderType type = layer == RenderType.translucent() ? RenderType.entityTranslucent(TextureAtlas.LOCATION_BLOCKS) : RenderType.entityCutout(TextureAtlas.LOCATION_BLOCKS);
                            // The same seed as in getRenderTypes keeps random model variants
                            // consistent with the layers chosen.
                            dispatcher.renderBatched(state, pos, mc.level, poses, buffers.getBuffer(type), false, RandomSource.create(state.getSeed(pos)), data, layer);
                        }
                    }
                    if (blockEntity != null) mc.getBlockEntityRenderDispatcher().render(blockEntity, partialTick, poses, buffers);
                }
            } catch (Exception exception) {
                // Log each failing block once; drawing is retried every frame
                String key = state.getBlock().toString();
                // Keyed by block type, so every position of one failing block shares a single log
                // line.
                if (FAILED.add(key)) LoggerFactory.getLogger("pelvoro").error("Transformed renderer failed for {}", key, exception);
            } finally {
                DRAWING.set(false);
                poses.popPose();
            }
            // Outline the selected or hovered block in its transformed pose
            boolean selected = mc.screen instanceof EditorScreen editor && editor.pos.equals(pos);
            // The edited block gets a blue-tinted outline and a merely hovered one a white
            // outline, each drawn in the transformed pose.
            if (outlines && (selected || mc.hitResult instanceof BlockHitResult look && look.getBlockPos().equals(pos))) {
                poses.pushPose();
                poses.translate(pos.getX() - camera.x, pos.getY() - camera.y, pos.getZ() - camera.z);
                pose(poses, transform);
                for (AABB box : state.getShape(mc.level, pos).toAabbs()) {
                    // The slight inflate keeps the lines from flickering against the block faces.
                    LevelRenderer.renderLineBox(poses, buffers.getBuffer(RenderType.lines()), box.inflate(0.002), selected ? 0.3F : 1F, selected ? 0.8F : 1F, 1F, 1F);
                }
                poses.popPose();
            }
        }
    }

    // Lighting sees hidden blocks as air.
    public static BlockState lightingState(BlockAndTintGetter real, BlockPos pos) {
        // Lighting from other blocks then passes through a block that is only drawn in a moved or
        // rotated copy.
        return hidden(pos) ? Blocks.AIR.defaultBlockState() : real.getBlockState(pos);
    }

    /**
     * Key mapping registration fires on the mod bus, hence this separate subscriber.
     */
    @EventBusSubscriber(modid = "pelvoro", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
    public static final class Registration {
        @SubscribeEvent
        public static void keys(RegisterKeyMappingsEvent event) {
            event.register(EDIT);
        }
    }
}
