// Stand-in for Minecraft 1.21.1: where vertices of a draw go.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
