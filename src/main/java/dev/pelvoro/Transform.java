/*
 * Value type for a block's visual placement: an offset in blocks, rotations in degrees about X, Y
 * and Z, and a uniform scale, all applied around the block centre. world and logical map points in
 * opposite directions and undo each other, and collision uses world to turn a block-local shape
 * into world-space boxes. The same seven values, in the same order, feed network encoding, NBT and
 * array conversion.
 */
package dev.pelvoro;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** An offset, rotation and scale applied around the block centre. */
public record Transform(double x, double y, double z, double rx, double ry, double rz, double scale) {
    public Transform(double x,double y,double z,double rx,double ry,double rz) { this(x,y,z,rx,ry,rz,1.0); }
    public static final double MIN_SCALE=0.0625, MAX_SCALE=4.0, SEARCH_MARGIN=16.0;
    public static final Transform IDENTITY=new Transform(0,0,0,0,0,0);
    /**
     * Non-finite values are rejected first. Then offsets must lie within ±8, angles within ±360
     * and scale within 1/16..4, so scale is never zero when logical divides by it.
     */
    public boolean valid() { for (double v:values()) if(!Double.isFinite(v)) return false; return Math.abs(x)<=8&&Math.abs(y)<=8&&Math.abs(z)<=8&&Math.abs(rx)<=360&&Math.abs(ry)<=360&&Math.abs(rz)<=360&&scale>=MIN_SCALE&&scale<=MAX_SCALE; }
    public double[] values() { return new double[]{x,y,z,rx,ry,rz,scale}; }
    /**
     * Accepts six or seven values; six gives scale 1, and fewer than six throws.
     */
    public static Transform of(double[] v) { return new Transform(v[0],v[1],v[2],v[3],v[4],v[5],v.length>6?v[6]:1); }
    public Quaternionf rotation() { return new Quaternionf().rotationXYZ((float)Math.toRadians(rx),(float)Math.toRadians(ry),(float)Math.toRadians(rz)); }
    public Vec3 offset() { return new Vec3(x,y,z); }
    /**
     * Zero angles return v itself, and the conjugate inverts the unit rotation. The math runs in
     * float, so results carry float rounding.
     */
    public Vec3 rotate(Vec3 v,boolean inverse) { if(rx==0&&ry==0&&rz==0)return v; Quaternionf q=rotation(); if(inverse)q.conjugate(); Vector3f result=q.transform(new Vector3f((float)v.x,(float)v.y,(float)v.z)); return new Vec3(result.x,result.y,result.z); }
    /**
     * Scales and then rotates the point's offset from the centre, then adds the centre and the
     * offset. With only scale 2 at the origin block, (1,0.5,0.5) becomes (1.5,0.5,0.5).
     */
    public Vec3 world(Vec3 logical,BlockPos pos) { Vec3 c=Vec3.atCenterOf(pos); return c.add(offset()).add(rotate(logical.subtract(c).scale(scale),false)); }
    /**
     * Undoes world in reverse order; with the example above, (1.5,0.5,0.5) returns to (1,0.5,0.5).
     */
    public Vec3 logical(Vec3 visual,BlockPos pos) { Vec3 c=Vec3.atCenterOf(pos); return c.add(rotate(visual.subtract(c).subtract(offset()),true).scale(1/scale)); }
    /**
     * Takes a block-local shape and returns it in world coordinates.
     */
    public VoxelShape collision(VoxelShape shape,BlockPos pos) {
        if (rx==0&&ry==0&&rz==0&&scale==1) return shape.move(pos.getX()+x,pos.getY()+y,pos.getZ()+z);
        VoxelShape result=Shapes.empty(); for (AABB b:shape.toAabbs()) { double minX=Double.POSITIVE_INFINITY,minY=minX,minZ=minX,maxX=-minX,maxY=-minX,maxZ=-minX;
            // Bits 0, 1 and 2 of i pick min or max on x, y and z, covering the eight corners. Each
            // box becomes the axis-aligned bounds of its transformed corners, so rotation enlarges
            // it: a full cube turned 45° about Y spans about 1.41 on x and z.
            for(int i=0;i<8;i++){Vec3 v=world(new Vec3(pos.getX()+((i&1)==0?b.minX:b.maxX),pos.getY()+((i&2)==0?b.minY:b.maxY),pos.getZ()+((i&4)==0?b.minZ:b.maxZ)),pos); minX=Math.min(minX,v.x);minY=Math.min(minY,v.y);minZ=Math.min(minZ,v.z);maxX=Math.max(maxX,v.x);maxY=Math.max(maxY,v.y);maxZ=Math.max(maxZ,v.z);} result=Shapes.or(result,Shapes.create(new AABB(minX,minY,minZ,maxX,maxY,maxZ))); }
        return result;
    }
    /**
     * Seven doubles in values() order; read must consume them in that same order.
     */
    public void write(FriendlyByteBuf b) { for(double v:values()) b.writeDouble(v); } public static Transform read(FriendlyByteBuf b) { return new Transform(b.readDouble(),b.readDouble(),b.readDouble(),b.readDouble(),b.readDouble(),b.readDouble(),b.readDouble()); }
    public CompoundTag save() { CompoundTag n=new CompoundTag(); String[] k={"x","y","z","rx","ry","rz","scale"}; double[] v=values(); for(int i=0;i<k.length;i++)n.putDouble(k[i],v[i]); return n; }
    /**
     * A missing scale key loads as 1, while the other missing keys read as 0 from CompoundTag.
     */
    public static Transform load(CompoundTag n) { return new Transform(n.getDouble("x"),n.getDouble("y"),n.getDouble("z"),n.getDouble("rx"),n.getDouble("ry"),n.getDouble("rz"),n.contains("scale")?n.getDouble("scale"):1); }
}
