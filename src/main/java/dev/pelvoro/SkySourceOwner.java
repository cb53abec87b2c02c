/*
 * Declares a single hook for binding an implementing object to a level and a chunk position.
 */
package dev.pelvoro;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public interface SkySourceOwner { void pelvoro$bind(Level level, ChunkPos pos); }
