// Stand-in for Minecraft 1.21.1: marks an element the narrator may read; nothing is narrated here.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
