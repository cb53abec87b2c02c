// Stand-in for Minecraft 1.21.1: a level's light, sky light only here.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class LevelLightEngine {
    private final LightEngine sky;
    public LevelLightEngine(Level level) { sky = new LightEngine(level); }
    public void checkBlock(BlockPos pos) { sky.checkBlock(pos); }
    public int getRawBrightness(BlockPos pos, int darkening) { return Math.max(0, sky.getLightValue(pos) - darkening); }
}
