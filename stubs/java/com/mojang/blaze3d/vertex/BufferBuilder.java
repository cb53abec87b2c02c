// Stand-in for Minecraft 1.21.1: a buffer of one render type that records what was drawn into it instead of rasterising.
package com.mojang.blaze3d.vertex;

import java.util.*;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.joml.Matrix4f;

public class BufferBuilder implements VertexConsumer {
    public record Drawn(String what, BlockState state, BlockPos pos, Matrix4f pose, AABB aabb, int color) {
        public Drawn(String what, BlockState state, BlockPos pos, Matrix4f pose) { this(what, state, pos, pose, null, 0); }
    }

    public final RenderType type;
    public final List<Drawn> drawn = new ArrayList<>();

    public BufferBuilder(RenderType type) { this.type = type; }
    @Override public String toString() { return "BufferBuilder[" + type + ", " + drawn.size() + " drawn]"; }
}
