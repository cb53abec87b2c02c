// Stand-in for Minecraft 1.21.1: a point in space.
package net.minecraft.core;

public interface Position { double x(); double y(); double z(); }
