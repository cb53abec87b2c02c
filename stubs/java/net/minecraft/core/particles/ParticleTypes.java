// Stand-in for Minecraft 1.21.1: the particle kinds the stand-in blocks emit.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions SMOKE = new ParticleOptions() { public String toString() { return "minecraft:smoke"; } };
    public static final ParticleOptions FLAME = new ParticleOptions() { public String toString() { return "minecraft:flame"; } };
    /**
     * Usable here without a block state; the game needs a BlockParticleOption built from BLOCK and
     * a state.
     */
    public static final ParticleOptions BLOCK = new ParticleOptions() { public String toString() { return "minecraft:block"; } };
    private ParticleTypes() {}
}
