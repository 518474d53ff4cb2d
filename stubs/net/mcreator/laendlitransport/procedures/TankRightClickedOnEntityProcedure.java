// Stand-in for Laendli Transport's tank fire procedure (not the real mod): fires a shell from the tank along its look.
package net.mcreator.laendlitransport.procedures;

import net.mcreator.laendlitransport.entity.TankWeaponEntity;
import net.mcreator.laendlitransport.init.LaendliTransportModEntities;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;

public class TankRightClickedOnEntityProcedure {
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null || !(world instanceof Level level)) {
            return;
        }
        TankWeaponEntity shell = new TankWeaponEntity(LaendliTransportModEntities.TANK_WEAPON.get(), x, y + 1.5, z, level);
        Vec3 motion = entity.getLookAngle().m_82490_(3.0);
        shell.m_20334_(motion.f_82479_, motion.f_82480_, motion.f_82481_);
        level.m_7967_(shell);
    }
}
