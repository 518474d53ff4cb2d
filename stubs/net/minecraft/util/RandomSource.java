// Stand-in for Minecraft 1.20.1's RandomSource (not the real game): the level's random source, which the mod only
// hands on to Laendli Transport's shoot.
package net.minecraft.util;

public interface RandomSource {
    /**
     * This source draws no numbers, unlike Minecraft's.
     */
    static RandomSource create() {
        return new RandomSource() {
        };
    }
}
