// Stand-in for Laendli Transport's parachute procedure (not the real mod): deploys the chute of the chestplate the
// entity wears, marking it in the stack's tag.
package net.mcreator.laendlitransport.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

public class ParachuteTriggeredProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity instanceof LivingEntity living) {
            living.m_6844_(EquipmentSlot.CHEST).m_41784_().m_128379_("ChuteDelpoyed", true);
        }
    }
}
