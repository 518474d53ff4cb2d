// Stand-in for Laendli Transport's light tank shell (not the real mod): a projectile that shoot() fires from a
// shooter along its look, at the given power.
package net.mcreator.laendlitransport.entity;

import net.mcreator.laendlitransport.init.LaendliTransportModEntities;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class TankLightWeaponEntity extends Entity {
    public TankLightWeaponEntity(EntityType<? extends TankLightWeaponEntity> type, Level level) {
        super(type, level);
    }

    public static TankLightWeaponEntity shoot(Level level, LivingEntity shooter, RandomSource random, float power, double damage, int knockback) {
        TankLightWeaponEntity shell = new TankLightWeaponEntity(LaendliTransportModEntities.TANK_LIGHT_WEAPON.get(), level);
        shell.setPos(shooter.m_20185_(), shooter.m_20186_() + 1.0, shooter.m_20189_());
        Vec3 motion = shooter.getLookAngle().m_82490_(power);
        shell.m_20334_(motion.f_82479_, motion.f_82480_, motion.f_82481_);
        level.m_7967_(shell);
        return shell;
    }
}
