// Stand-in for Minecraft 1.21.1 (com.mojang.blaze3d.vertex): a buffer of one render type that records what was drawn into it instead of rasterising.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    /** One draw: what (e.g. "block", "block_entity", "line"), its state and position if any, the pose matrix, and for lines the box and ARGB colour. */
    public record Drawn(String what, BlockState state, BlockPos pos, Matrix4f pose, AABB aabb, int color) {
        public Drawn(String what, BlockState state, BlockPos pos, Matrix4f pose) { this(what, state, pos, pose, null, 0); }
    }

    public final RenderType type;
    public final List<Drawn> drawn = new ArrayList<>();
    public final List<Vector3f> vertices = new ArrayList<>();

    public BufferBuilder(RenderType type) { this.type = type; }
    @Override public VertexConsumer addVertex(float x, float y, float z) { vertices.add(new Vector3f(x, y, z)); return this; }
    @Override public VertexConsumer setColor(int r, int g, int b, int a) { return this; }
    @Override public VertexConsumer setNormal(float x, float y, float z) { return this; }
    @Override public String toString() { return "BufferBuilder[" + type + ", " + drawn.size() + " drawn]"; }
}
