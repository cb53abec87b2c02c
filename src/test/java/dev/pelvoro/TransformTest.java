/*
 * Checks the transform arithmetic and its encodings: world and logical mappings invert each other,
 * the seventh argument scales about the block centre before the offset, collision bounds enclose
 * rotated corners, validity rejects values past its limits, and buffer and tag forms round-trip.
 */
package dev.pelvoro;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.Shapes;
import org.junit.jupiter.api.Test;

class TransformTest {
    private static final BlockPos POS = new BlockPos(3, 64, -7);

    @Test
    void worldAndLogicalAreInverse() {
        Transform t = new Transform(1, 2, -0.5, 30, 45, 10, 2);
        Vec3 v = new Vec3(3.2, 64.9, -6.1);
        Vec3 back = t.logical(t.world(v, POS), POS);
        assertEquals(0, back.distanceTo(v), 1e-5);
    }

    @Test
    void scalesAboutTheCentreThenOffsets() {
        Vec3 centre = Vec3.atCenterOf(POS);
        assertEquals(centre.add(0, 1, 0), new Transform(0, 0, 0, 0, 0, 0, 2).world(centre.add(0, 0.5, 0), POS));
        // 0.25 above the centre doubles to 0.5, then the unscaled offset 1, 1, 0 adds on, giving
        // 1, 1.5, 0.
        assertEquals(centre.add(1, 1.5, 0), new Transform(1, 1, 0, 0, 0, 0, 2).world(centre.add(0, 0.25, 0), POS));
    }

    @Test
    void collisionBoundsCoverTheRotatedCorners() {
        AABB moved = new Transform(0, 0.5, 0, 0, 0, 0).collision(Shapes.block(), POS).bounds();
        // POS lifted by 0.5 spans y 64.5 to 65.5 and keeps its unit x and z cell.
        assertEquals(new AABB(3, 64.5, -7, 4, 65.5, -6), moved);
        AABB turned = new Transform(0, 0, 0, 0, 45, 0).collision(Shapes.block(), POS).bounds();
        // A unit square turned 45 degrees about the vertical spans its diagonal, sqrt 2, in x and
        // z; the height stays 1.
        assertEquals(Math.sqrt(2), turned.maxX - turned.minX, 1e-5);
        assertEquals(Math.sqrt(2), turned.maxZ - turned.minZ, 1e-5);
        assertEquals(1, turned.maxY - turned.minY, 1e-5);
    }

    @Test
    void validityBounds() {
        assertTrue(Transform.IDENTITY.valid());
        // Offsets of ±8, angles of ±360 and scale 4 still pass; each case after this breaks one
        // limit, 0.06 being too small a scale.
        assertTrue(new Transform(8, -8, 8, 360, -360, 0, 4).valid());
        assertFalse(new Transform(8.01, 0, 0, 0, 0, 0).valid());
        assertFalse(new Transform(0, 0, 0, 0, 361, 0).valid());
        assertFalse(new Transform(0, 0, 0, 0, 0, 0, 0.06).valid());
        assertFalse(new Transform(0, 0, 0, 0, 0, 0, 4.01).valid());
        assertFalse(new Transform(Double.NaN, 0, 0, 0, 0, 0).valid());
    }

    @Test
    void wireAndTagFormatsRoundTrip() {
        Transform t = new Transform(1.5, -2, 0.25, 10, 20, 30, 0.5);
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        t.write(out);
        RegistryFriendlyByteBuf in = new RegistryFriendlyByteBuf(out.toByteArray());
        assertEquals(t, Transform.read(in));
        // Zero readable bytes left means read consumes exactly what write produced.
        assertEquals(0, in.readableBytes());
        assertEquals(t, Transform.load(t.save()));
        CompoundTag legacy = new CompoundTag();
        for (String key : new String[]{"x", "y", "z", "rx", "ry", "rz"}) legacy.putDouble(key, 1);
        // Tags with only the six older keys, and six-element arrays, default the scale to 1.
        assertEquals(1, Transform.load(legacy).scale());
        assertEquals(1, Transform.of(new double[]{1, 2, 3, 4, 5, 6}).scale());
    }
}
