// Stand-in for Minecraft 1.21.1: the fluid in a block, if any.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.shapes.*;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState(0), WATER = new FluidState(8);
    private final int amount;
    private FluidState(int amount) { this.amount = amount; }
    public boolean isEmpty() { return amount == 0; }
    /**
     * Ignores the block above; the real shape is full height under the same fluid.
     */
    public VoxelShape getShape(BlockGetter level, BlockPos pos) { return isEmpty() ? Shapes.empty() : Shapes.box(0, 0, 0, 1, amount / 9.0, 1); }
}
