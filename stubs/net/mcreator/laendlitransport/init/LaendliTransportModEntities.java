// Stand-in for Laendli Transport's entity type registry (not the real mod): the vehicles and projectiles that the
// start and tests use, registered under laendli_transport: ids.
package net.mcreator.laendlitransport.init;

import net.mcreator.laendlitransport.entity.BombshipAltWeaponEntity;
import net.mcreator.laendlitransport.entity.TankLightWeaponEntity;
import net.mcreator.laendlitransport.entity.TankWeaponEntity;
import net.mcreator.laendlitransport.entity.VehicleEntity;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers all nine types straight into ForgeRegistries.ENTITY_TYPES when the class loads,
 * whereas the mod's own class queues them on a DeferredRegister that Forge fills during its
 * registry event.
 */
public final class LaendliTransportModEntities {
    public static final RegistryObject<EntityType<VehicleEntity>> TRUCK = register("truck", 2.0F, 2.0F);
    public static final RegistryObject<EntityType<VehicleEntity>> TANK = register("tank", 2.0F, 2.0F);
    public static final RegistryObject<EntityType<VehicleEntity>> TANK_LIGHT = register("tank_light", 2.0F, 2.0F);
    public static final RegistryObject<EntityType<VehicleEntity>> TANK_ANIMAL = register("tank_animal", 2.0F, 2.0F);
    public static final RegistryObject<EntityType<VehicleEntity>> AIRSHIP = register("airship", 2.0F, 2.0F);
    public static final RegistryObject<EntityType<VehicleEntity>> BOMBSHIP = register("bombship", 2.0F, 2.0F);
    public static final RegistryObject<EntityType<TankWeaponEntity>> TANK_WEAPON = register("tank_weapon", 0.5F, 0.5F);
    public static final RegistryObject<EntityType<TankLightWeaponEntity>> TANK_LIGHT_WEAPON = register("tank_light_weapon", 0.5F, 0.5F);
    public static final RegistryObject<EntityType<BombshipAltWeaponEntity>> BOMBSHIP_ALT_WEAPON = register("bombship_alt_weapon", 0.5F, 0.5F);

    private LaendliTransportModEntities() {
    }

    private static <T extends Entity> RegistryObject<EntityType<T>> register(String path, float width, float height) {
        ResourceLocation id = new ResourceLocation("laendli_transport", path);
        ForgeRegistries.ENTITY_TYPES.register(id, new EntityType<T>(width, height));
        return RegistryObject.create(id, ForgeRegistries.ENTITY_TYPES);
    }
}
