// Stand-in for Sodium 0.6 (net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline): meshes block models into chunk sections, face by face.
package net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public class BlockRenderer {
    public record Face(BlockPos pos, Direction side) {}

    /** The faces meshed so far. */
    public final List<Face> faces = new ArrayList<>();
    private final BlockOcclusionCache occlusionCache = new BlockOcclusionCache();
    private final BlockAndTintGetter level;

    public BlockRenderer(BlockAndTintGetter level) { this.level = level; }

    /** Sodium's chunk rebuild over every loaded chunk of the client's level: each model block's model. */
    public static BlockRenderer rebuild(ClientLevel level) {
        BlockRenderer renderer = new BlockRenderer(level);
        for (LevelChunk chunk : level.loadedChunks())
            for (Map.Entry<Long, BlockState> block : chunk.blocks.entrySet()) {
                BlockPos pos = BlockPos.of(block.getKey());
                if (block.getValue().getRenderShape() == RenderShape.MODEL)
                    renderer.renderModel(Minecraft.getInstance().getBlockRenderer().getBlockModel(block.getValue()), block.getValue(), pos,
                            new BlockPos(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15));
            }
        return renderer;
    }

    /** Origin is the position inside its 16³ section. */
    public void renderModel(BakedModel model, BlockState state, BlockPos pos, BlockPos origin) {
        for (Direction side : Direction.values())
            if (occlusionCache.shouldDrawSide(state, level, pos, side)) faces.add(new Face(pos, side));
    }
}
