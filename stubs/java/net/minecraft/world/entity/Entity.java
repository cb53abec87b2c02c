// Stand-in for Minecraft 1.21.1: an entity's box, movement, collision and contact with blocks.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.*;

public abstract class Entity {
    private Level level;
    private Vec3 position = Vec3.ZERO, deltaMovement = Vec3.ZERO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    protected float width = 0.6F, height = 1.8F, eyeHeight = 1.62F;
    private float xRot, yRot;
    private UUID uuid = UUID.randomUUID();
    public boolean noPhysics, horizontalCollision, verticalCollision;
    protected boolean onGround, removed;
    public Optional<BlockPos> mainSupportingBlockPos = Optional.empty();

    protected Entity(Level level) { this.level = level; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        bb = new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }
    public AABB getBoundingBox() { return bb; }
    public float getBbWidth() { return width; }
    public Vec3 getEyePosition() { return position.add(0, eyeHeight, 0); }
    /**
     * Every entity steps up 0.6 here; in the game a plain entity steps 0 and living ones read
     * their step height attribute.
     */
    public float maxUpStep() { return 0.6F; }
    public boolean onGround() { return onGround; }
    public boolean isAlive() { return !removed; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    /**
     * Pitch is clamped to ±90 on every set here; the game clamps it only in turn.
     */
    public void setXRot(float x) { xRot = Math.max(-90, Math.min(90, x)); }
    public void setYRot(float y) { yRot = y; }
    public void turn(double y, double x) { setXRot(xRot + (float) x * 0.15F); setYRot(yRot + (float) y * 0.15F); }
    public Vec3 getViewVector(float partialTick) {
        double p = Math.toRadians(xRot), w = Math.toRadians(-yRot);
        return new Vec3(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    /**
     * Here every entity gets 0.08 gravity and fixed drag each tick; in the game Entity.tick does
     * not move the entity, and living entities get gravity and friction-based drag while
     * travelling.
     */
    public void tick() {
        if (!noPhysics) deltaMovement = deltaMovement.add(0, -0.08, 0);
        move(MoverType.SELF, deltaMovement);
        deltaMovement = new Vec3(deltaMovement.x * 0.6, deltaMovement.y * 0.98, deltaMovement.z * 0.6);
    }

    public void move(MoverType type, Vec3 movement) {
        if (noPhysics) { setPos(getX() + movement.x, getY() + movement.y, getZ() + movement.z); return; }
        Vec3 moved = collide(movement);
        setPos(getX() + moved.x, getY() + moved.y, getZ() + moved.z);
        horizontalCollision = moved.x != movement.x || moved.z != movement.z;
        verticalCollision = moved.y != movement.y;
        onGround = verticalCollision && movement.y < 0;
        checkSupportingBlock(onGround, moved);
        if (verticalCollision) deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
        checkInsideBlocks();
    }

    private Vec3 collide(Vec3 movement) {
        AABB box = getBoundingBox(), sweep = box.expandTowards(movement).expandTowards(0, maxUpStep(), 0);
        List<VoxelShape> shapes = new ArrayList<>(level.getEntityCollisions(this, sweep));
        new BlockCollisions<>(level, this, sweep, false, (p, s) -> s).forEachRemaining(shapes::add);
        if (level.getWorldBorder().isInsideCloseToBorder(this, sweep)) shapes.add(level.getWorldBorder().getCollisionShape());
        Vec3 plain = collideWith(movement, box, shapes);
        boolean landing = movement.y < 0 && plain.y != movement.y;
        if ((onGround || landing) && (plain.x != movement.x || plain.z != movement.z)) {
            AABB base = box.move(0, plain.y, 0);
            Vec3 up = collideWith(new Vec3(movement.x, maxUpStep(), movement.z), base, shapes);
            if (up.horizontalDistanceSqr() > plain.horizontalDistanceSqr()) {
                double down = Shapes.collide(Direction.Axis.Y, base.move(up), shapes, -up.y);
                return up.add(0, down + plain.y, 0);
            }
        }
        return plain;
    }
    private static Vec3 collideWith(Vec3 m, AABB box, List<VoxelShape> shapes) {
        double y = Shapes.collide(Direction.Axis.Y, box, shapes, m.y);
        box = box.move(0, y, 0);
        if (Math.abs(m.x) < Math.abs(m.z)) {
            double z = Shapes.collide(Direction.Axis.Z, box, shapes, m.z);
            return new Vec3(Shapes.collide(Direction.Axis.X, box.move(0, 0, z), shapes, m.x), y, z);
        }
        double x = Shapes.collide(Direction.Axis.X, box, shapes, m.x);
        return new Vec3(x, y, Shapes.collide(Direction.Axis.Z, box.move(x, 0, 0), shapes, m.z));
    }

    public boolean isInWall() {
        if (noPhysics) return false;
        AABB eye = AABB.ofSize(getEyePosition(), width * 0.8, 1.0E-6, width * 0.8);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(eye.minX, eye.minY, eye.minZ), BlockPos.containing(eye.maxX, eye.maxY, eye.maxZ))) {
            BlockState s = level.getBlockState(p);
            if (!s.isAir() && s.isSuffocating(level, p) && Shapes.joinIsNotEmpty(s.getCollisionShape(level, p).move(p.getX(), p.getY(), p.getZ()), Shapes.create(eye), BooleanOp.AND)) return true;
        }
        return false;
    }

    public BlockPos getOnPos() { return getOnPos(1.0E-5F); }
    protected BlockPos getOnPos(float offset) { return mainSupportingBlockPos.orElseGet(() -> BlockPos.containing(getX(), getY() - offset, getZ())); }

    protected void checkSupportingBlock(boolean onGround, Vec3 movement) {
        if (!onGround) { mainSupportingBlockPos = Optional.empty(); return; }
        AABB box = getBoundingBox();
        mainSupportingBlockPos = level.findSupportingBlock(this, new AABB(box.minX, box.minY - 1.0E-6, box.minZ, box.maxX, box.minY, box.maxZ));
    }

    protected void checkInsideBlocks() {
        AABB box = getBoundingBox().inflate(-1.0E-5);
        for (BlockPos p : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ), BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            BlockState state = level.getBlockState(p);
            state.entityInside(level, p, this);
        }
    }

    public HitResult pick(double range, float partialTick, boolean fluids) {
        Vec3 eye = getEyePosition();
        return level.clip(new ClipContext(eye, eye.add(getViewVector(partialTick).scale(range)), ClipContext.Block.OUTLINE, fluids ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, this));
    }
}
