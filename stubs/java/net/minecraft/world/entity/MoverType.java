// Stand-in for Minecraft 1.21.1: what moves an entity.
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER }
