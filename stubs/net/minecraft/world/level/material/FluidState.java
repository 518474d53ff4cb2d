// Stand-in for Minecraft 1.20.1's FluidState (not the real game): whether a block holds a fluid.
package net.minecraft.world.level.material;

public final class FluidState {
    private final boolean empty;

    public FluidState(boolean empty) {
        this.empty = empty;
    }

    public boolean m_76178_() {
        return empty;
    }
}
