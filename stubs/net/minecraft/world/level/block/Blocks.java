// Stand-in for Minecraft 1.20.1's Blocks (not the real game): the block states a test world is built from.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    public static final BlockState AIR = new BlockState(true, false, false);
    public static final BlockState STONE = new BlockState(false, true, false);
    public static final BlockState WATER = new BlockState(false, false, true);

    private Blocks() {
    }
}
