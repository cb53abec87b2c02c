// Stand-in for Minecraft 1.21.1: a world as events see it.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockAndTintGetter {}
