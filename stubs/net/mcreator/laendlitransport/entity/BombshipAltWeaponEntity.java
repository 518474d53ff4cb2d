// Stand-in for Laendli Transport's bombship bomb (not the real mod): a projectile entity.
package net.mcreator.laendlitransport.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BombshipAltWeaponEntity extends Entity {
    public BombshipAltWeaponEntity(EntityType<? extends BombshipAltWeaponEntity> type, double x, double y, double z, Level level) {
        super(type, level);
        setPos(x, y, z);
    }
}
