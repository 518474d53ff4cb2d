// Stand-in for Minecraft 1.20.1's MobEffects (not the real game): the effects the mod gives.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19591_ = new MobEffect();

    private MobEffects() {
    }
}
