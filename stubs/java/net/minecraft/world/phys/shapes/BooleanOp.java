// Stand-in for Minecraft 1.21.1: how two shapes are joined.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    BooleanOp AND = (a, b) -> a && b, OR = (a, b) -> a || b, ONLY_FIRST = (a, b) -> a && !b;
    boolean apply(boolean a, boolean b);
}
