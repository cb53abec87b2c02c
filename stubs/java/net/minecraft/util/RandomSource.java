// Stand-in for Minecraft 1.21.1: seeded randomness.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create(long seed) { Random r = new Random(seed); return new RandomSource() {
        public int nextInt(int bound) { return r.nextInt(bound); }
        public double nextDouble() { return r.nextDouble(); }
    }; }
    int nextInt(int bound);
    double nextDouble();
}
