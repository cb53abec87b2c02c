// Stand-in for Minecraft 1.21.1 (net.minecraft.core): a point in space.
package net.minecraft.core;

public interface Position { double x(); double y(); double z(); }
