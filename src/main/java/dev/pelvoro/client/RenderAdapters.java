/*
 * Registry of custom block renderers keyed by block id, backed by a ConcurrentHashMap so
 * registering and looking up can happen on different threads. Registering the same id again
 * replaces the earlier renderer. render looks up the renderer by the block in context.state and
 * returns false when none is registered, meaning nothing was drawn. Context bundles the level,
 * position, state, entity, transform, pose stack, buffers and partial tick.
 */
package dev.pelvoro.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.pelvoro.Transform;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class RenderAdapters {
    public record Context(ClientLevel level, BlockPos pos, BlockState state, BlockEntity blockEntity, Transform transform, PoseStack poses, MultiBufferSource buffers, float partialTick) {
    }

    @FunctionalInterface
    public interface Renderer {
        void render(Context context);
    }

    private static final ConcurrentHashMap<ResourceLocation, Renderer> RENDERERS = new ConcurrentHashMap<>();

    public static void register(ResourceLocation block, Renderer renderer) {
        RENDERERS.put(block, renderer);
    }

    public static boolean render(Context context) {
        Renderer r = RENDERERS.get(BuiltInRegistries.BLOCK.getKey(context.state.getBlock()));
        if (r == null)
            return false;
        r.render(context);
        return true;
    }

    private RenderAdapters() {
    }
}
