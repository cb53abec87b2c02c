/*
 * Moves a particle into a transform's space in one step: its position becomes the transformed
 * point relative to block p, and its velocity is rotated with the transform.
 */
package dev.pelvoro.mixin;

import dev.pelvoro.Transform;
import dev.pelvoro.client.ParticleTransform;

import net.minecraft.client.particle.Particle;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(Particle.class)
public abstract class ParticleMixin implements ParticleTransform {
    /**
     * This flag makes a second call a no-op, so a particle's position and velocity are transformed
     * at most once.
     */
    @Unique
    private boolean bm$transformed;

    @Shadow protected double x;
    @Shadow protected double y;
    @Shadow protected double z;
    @Shadow protected double xo;
    @Shadow protected double yo;
    @Shadow protected double zo;
    @Shadow protected double xd;
    @Shadow protected double yd;
    @Shadow protected double zd;
    @Shadow public abstract void setPos(double x, double y, double z);

    @Override
    public void pelvoro$transform(Transform t, BlockPos p) {
        if (bm$transformed) return;
        bm$transformed = true;
        Vec3 v = t.world(new Vec3(this.x, this.y, this.z), p);
        Vec3 velocity = t.rotate(new Vec3(this.xd, this.yd, this.zd), false);
        setPos(v.x, v.y, v.z);
        // The previous position is set to the new one, so the particle is not interpolated across
        // the jump in its first frame.
        this.xo = v.x;
        this.yo = v.y;
        this.zo = v.z;
        this.xd = velocity.x;
        this.yd = velocity.y;
        this.zd = velocity.z;
    }
}
