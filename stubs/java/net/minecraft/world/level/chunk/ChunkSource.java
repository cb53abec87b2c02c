// Stand-in for Minecraft 1.21.1: hands out a level's light engine.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.lighting.LevelLightEngine;

public class ChunkSource {
    private final LevelLightEngine light;
    public ChunkSource(LevelLightEngine light) { this.light = light; }
    public LevelLightEngine getLightEngine() { return light; }
}
