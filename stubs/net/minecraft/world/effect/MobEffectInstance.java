// Stand-in for Minecraft 1.20.1's MobEffectInstance (not the real game): an effect given to an entity.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;

    /**
     * Duration, amplifier and flags are dropped here; Minecraft keeps them.
     */
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
    }

    public MobEffect getEffect() {
        return effect;
    }
}
