// Stand-in for Minecraft 1.21.1 (net.minecraft.world.entity): what moves an entity.
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER }
