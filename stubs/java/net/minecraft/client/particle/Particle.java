// Stand-in for Minecraft 1.21.1: one particle drifting with its velocity until it ages out.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public class Particle {
    protected double x, y, z, xo, yo, zo, xd, yd, zd;
    protected int age;
    protected boolean removed;

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.x = xo = x; this.y = yo = y; this.z = zo = z;
        this.xd = xd; this.yd = yd; this.zd = zd;
    }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /**
     * Lives a fixed 20 ticks with no gravity, friction or collision, unlike vanilla particles.
     */
    public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= 20) removed = true; else setPos(x + xd, y + yd, z + zd);
    }
    public boolean isAlive() { return !removed; }
    public Vec3 getPos() { return new Vec3(x, y, z); }
}
