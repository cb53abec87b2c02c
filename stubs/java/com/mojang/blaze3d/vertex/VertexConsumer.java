// Stand-in for Minecraft 1.21.1 (com.mojang.blaze3d.vertex): where vertices of a draw go.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
