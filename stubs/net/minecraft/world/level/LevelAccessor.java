// Stand-in for Minecraft 1.20.1's LevelAccessor (not the real game): blocks and build height of a level.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
    int m_141937_();

    int m_151558_();
}
