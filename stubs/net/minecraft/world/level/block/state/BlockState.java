// Stand-in for Minecraft 1.20.1's BlockState (not the real game): air, a solid full block, or a fluid.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final boolean air;
    private final boolean solid;
    private final FluidState fluid;

    public BlockState(boolean air, boolean solid, boolean fluid) {
        this.air = air;
        this.solid = solid;
        this.fluid = new FluidState(!fluid);
    }

    public boolean m_60795_() {
        return air;
    }

    public FluidState m_60819_() {
        return fluid;
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return solid ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }
}
