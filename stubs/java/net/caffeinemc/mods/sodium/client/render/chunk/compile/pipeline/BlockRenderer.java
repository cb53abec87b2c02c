// Stand-in for Sodium 0.6: meshes block models into chunk sections, face by face.
package net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.*;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public class BlockRenderer {
    public record Face(BlockPos pos, Direction side) {}

    public final List<Face> faces = new ArrayList<>();
    private final BlockOcclusionCache occlusionCache = new BlockOcclusionCache();
    private final BlockAndTintGetter level;

    public BlockRenderer(BlockAndTintGetter level) { this.level = level; }

    public static BlockRenderer rebuild(ClientLevel level) {
        BlockRenderer renderer = new BlockRenderer(level);
        for (LevelChunk chunk : level.loadedChunks())
            chunk.blocks.forEach((key, state) -> {
                BlockPos pos = BlockPos.of(key);
                if (state.getRenderShape() == RenderShape.MODEL)
                    renderer.renderModel(Minecraft.getInstance().getBlockRenderer().getBlockModel(state), state, pos, new BlockPos(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15));
            });
        return renderer;
    }

    /**
     * Ignores the model and origin and records each unculled face instead of emitting the model's
     * quads as Sodium does.
     */
    public void renderModel(BakedModel model, BlockState state, BlockPos pos, BlockPos origin) {
        for (Direction side : Direction.values())
            if (occlusionCache.shouldDrawSide(state, level, pos, side)) faces.add(new Face(pos, side));
    }
}
