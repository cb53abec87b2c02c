// Stand-in for Minecraft 1.21.1 (net.minecraft.world.item): a creative inventory tab.
package net.minecraft.world.item;

public class CreativeModeTab {}
