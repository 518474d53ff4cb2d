/*
 * Tests how a recruit-driven vehicle gets supplied and how it fights, in a fresh TestWorld. Fuel,
 * water and ammo slots are filled from the driver's inventory. Tanks and a bombship fire at a
 * target with a wait between shots, hold fire with no ammo or against allies, and a falling
 * recruit opens a parachute. The weapon tests first tick 30 or 40 so that a weapon that never
 * fired is ready on its first scan. Two tests switch an LxrConfig flag off and set it back in
 * finally, because the flag is static and later tests rely on it being on.
 */
package com.welrelix.laendlirecruits.vehicle;

import static net.mcreator.laendlitransport.init.LaendliTransportModEntities.BOMBSHIP;
import static net.mcreator.laendlitransport.init.LaendliTransportModEntities.TANK;
import static net.mcreator.laendlitransport.init.LaendliTransportModEntities.TANK_ANIMAL;
import static net.mcreator.laendlitransport.init.LaendliTransportModEntities.TANK_LIGHT;
import static net.mcreator.laendlitransport.init.LaendliTransportModEntities.TRUCK;
import static net.mcreator.laendlitransport.init.LaendliTransportModItems.AMMUNITION_CANNONCHARGE;
import static net.mcreator.laendlitransport.init.LaendliTransportModItems.AMMUNITION_CANNON_2;
import static net.mcreator.laendlitransport.init.LaendliTransportModItems.AMMUNITION_EXPLOSIVE;
import static net.mcreator.laendlitransport.init.LaendliTransportModItems.PARACHUTE_BACKPACK_CHESTPLATE;
import static net.mcreator.laendlitransport.init.LaendliTransportModItems.TNT_BOMB;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talhanation.recruits.entities.RecruitEntity;
import com.welrelix.laendlirecruits.config.LxrConfig;

import java.util.UUID;

import net.mcreator.laendlitransport.entity.BombshipAltWeaponEntity;
import net.mcreator.laendlitransport.entity.TankLightWeaponEntity;
import net.mcreator.laendlitransport.entity.TankWeaponEntity;
import net.mcreator.laendlitransport.entity.VehicleEntity;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.items.ItemStackHandler;
import org.junit.jupiter.api.Test;

class VehicleSupplyWeaponTest {
    private final TestWorld world = new TestWorld();

    /** A recruit of the player's driving a vehicle, with an enemy recruit as its target 20 blocks east. */
    private RecruitEntity driverWithTarget(VehicleEntity vehicle) {
        RecruitEntity driver = world.driver(vehicle);
        // The target is an ownerless recruit at ground height, 20 blocks toward +x, which is why
        // the tank's yaw is later expected to be -90.
        driver.m_6710_(world.recruit(vehicle.m_20185_() + 20.0, 64.0, vehicle.m_20189_()));
        return driver;
    }

    private static void loadTank(VehicleEntity tank) {
        // Slot 8 takes the shell and slot 9 the charge; the ammo test shows that a tank counts as
        // loaded only once both are filled.
        tank.itemHandler().setStackInSlot(8, new ItemStack(AMMUNITION_CANNON_2.get(), 1));
        tank.itemHandler().setStackInSlot(9, new ItemStack(AMMUNITION_CANNONCHARGE.get(), 1));
    }

    @Test
    void emptyFuelAndWaterSlotsAreFilledFromTheRecruitsInventory() {
        VehicleEntity truck = world.vehicle(TRUCK, 0.5, 64.0, 0.5);
        RecruitEntity recruit = world.driver(truck);
        // Only one of the three items moves into fuel slot 0, so the recruit keeps 2; the single
        // item in inventory slot 1 replaces the other kind of item in slot 1, leaving the
        // recruit's slot empty.
        recruit.getInventory().setItem(0, new ItemStack(Items.f_42413_, 3));
        recruit.getInventory().setItem(1, new ItemStack(Items.f_42447_, 1));
        truck.itemHandler().setStackInSlot(1, new ItemStack(Items.f_42446_, 1));
        world.tick(2);
        assertTrue(truck.itemHandler().getStackInSlot(0).m_150930_(Items.f_42413_));
        assertEquals(1, truck.itemHandler().getStackInSlot(0).getCount());
        assertEquals(2, recruit.getInventory().m_8020_(0).getCount());
        assertTrue(truck.itemHandler().getStackInSlot(1).m_150930_(Items.f_42447_));
        assertTrue(recruit.getInventory().m_8020_(1).m_41619_());
    }

    @Test
    void tankAmmoSlotsTakeOnlyTheAmmoTheyAcceptWhenRefillIsOn() {
        VehicleEntity tank = world.vehicle(TANK, 0.5, 64.0, 0.5);
        RecruitEntity recruit = world.driver(tank);
        recruit.getInventory().setItem(0, new ItemStack(AMMUNITION_EXPLOSIVE.get(), 1));
        recruit.getInventory().setItem(1, new ItemStack(AMMUNITION_CANNON_2.get(), 2));
        // With refill off, slot 8 must stay empty after a scan, even though the recruit carries
        // ammo it accepts.
        LxrConfig.AUTO_REFILL_AMMO_FROM_RECRUIT_INVENTORY.set(false);
        try {
            world.tick(2);
            assertTrue(tank.itemHandler().getStackInSlot(8).m_41619_());
        } finally {
            LxrConfig.AUTO_REFILL_AMMO_FROM_RECRUIT_INVENTORY.set(true);
        }

        // With refill back on, the cannon ammo goes to slot 8 and the explosive ammo stays with
        // the recruit (still 1); slot 9 has no charge yet, so HasAmmo stays false.
        world.tick(2);
        assertTrue(tank.itemHandler().getStackInSlot(8).m_150930_(AMMUNITION_CANNON_2.get()));
        assertTrue(tank.itemHandler().getStackInSlot(9).m_41619_());
        assertEquals(1, recruit.getInventory().m_8020_(0).getCount());
        assertFalse(tank.getPersistentData().m_128471_("HasAmmo"));

        // Giving the recruit a charge fills slot 9, and only then does the tank count as loaded.
        recruit.getInventory().setItem(2, new ItemStack(AMMUNITION_CANNONCHARGE.get(), 1));
        world.tick(2);
        assertTrue(tank.itemHandler().getStackInSlot(9).m_150930_(AMMUNITION_CANNONCHARGE.get()));
        assertTrue(tank.getPersistentData().m_128471_("HasAmmo"));

        // Both animal tank slots take explosive ammo too, and it counts as loaded
        VehicleEntity animalTank = world.vehicle(TANK_ANIMAL, 20.5, 64.0, 0.5);
        // The check reads slot 1, the second of the animal tank's two slots, which also took
        // explosive ammo.
        world.driver(animalTank).getInventory().setItem(0, new ItemStack(AMMUNITION_EXPLOSIVE.get(), 2));
        world.tick(2);
        assertTrue(animalTank.itemHandler().getStackInSlot(1).m_150930_(AMMUNITION_EXPLOSIVE.get()));
        assertTrue(animalTank.getPersistentData().m_128471_("HasAmmo"));
    }

    @Test
    void loadedTankFiresAtItsTargetOncePerThirtyTicks() {
        world.tick(30); // a weapon that never fired counts its last shot at tick 0
        VehicleEntity tank = world.vehicle(TANK, 0.5, 64.0, 0.5);
        loadTank(tank);
        driverWithTarget(tank);
        world.tick(2);
        assertEquals(-90.0F, tank.m_146908_(), 0.01F); // aimed east, at the target
        assertTrue(tank.getPersistentData().m_128471_("CanFire"));
        // One shot on the first scan, which comes 31 to 32 ticks after the world started.
        assertEquals(1, world.count(TankWeaponEntity.class));

        // 28 ticks after that shot is still inside the 30-tick wait; the next scan, 30 ticks after
        // the shot, fires the second shell.
        world.tick(28);
        assertEquals(1, world.count(TankWeaponEntity.class));
        world.tick(2);
        assertEquals(2, world.count(TankWeaponEntity.class));
    }

    @Test
    void tankHoldsFireWithoutAmmoAndDropsAnAlliedVehicleAsTarget() {
        world.tick(30);
        VehicleEntity tank = world.vehicle(TANK, 0.5, 64.0, 0.5);
        RecruitEntity driver = driverWithTarget(tank);
        world.tick(2);
        // With no ammo, nothing is fired even though a target is set.
        assertEquals(0, world.count(TankWeaponEntity.class));

        loadTank(tank);
        // Once it targets the same owner's tank, the scan clears the target instead of firing,
        // even though the tank is now loaded.
        VehicleEntity alliedTank = world.vehicle(TANK, 10.5, 64.0, 0.5);
        RecruitEntity alliedDriver = world.driver(alliedTank);
        driver.m_6710_(alliedTank);
        world.tick(2);
        assertNull(driver.m_5448_());
        assertEquals(0, world.count(TankWeaponEntity.class));

        // Recruits of the same offline owner: the tank is not driven, and still holds its fire
        UUID offlineOwner = UUID.randomUUID();
        // A random UUID that no player in the world has becomes the owner of both recruits.
        driver.setOwnerUUID(offlineOwner);
        alliedDriver.setOwnerUUID(offlineOwner);
        driver.m_6710_(alliedTank);
        world.tick(2);
        assertNull(driver.m_5448_());
        assertEquals(0, world.count(TankWeaponEntity.class));
    }

    @Test
    void loadedLightTankFiresThroughItsProjectile() {
        world.tick(30);
        VehicleEntity lightTank = world.vehicle(TANK_LIGHT, 0.5, 64.0, 0.5);
        // Only slot 8 is filled, with explosive ammo, and no charge is given, yet the light tank
        // still fires.
        lightTank.itemHandler().setStackInSlot(8, new ItemStack(AMMUNITION_EXPLOSIVE.get(), 1));
        driverWithTarget(lightTank);
        world.tick(2);
        // Its shot shows up as a TankLightWeaponEntity, not a TankWeaponEntity.
        assertEquals(1, world.count(TankLightWeaponEntity.class));
    }

    @Test
    void bombshipDropsOneBombOverItsTargetThenWaitsAndNeedsBombs() {
        // Ticks 40 first so that the bombship, which has never dropped a bomb, is ready on its
        // first scan.
        world.tick(40);
        VehicleEntity bombship = world.vehicle(BOMBSHIP, 0.5, 80.0, 0.5);
        ItemStackHandler inventory = bombship.itemHandler();
        // Two bombs in slot 12; the target stands 3 blocks east on the ground at y 64, 16 blocks
        // below the ship.
        inventory.setStackInSlot(12, new ItemStack(TNT_BOMB.get(), 2));
        world.driver(bombship).m_6710_(world.recruit(3.5, 64.0, 0.5));
        world.tick(2);
        assertEquals(1, inventory.getStackInSlot(12).getCount());
        assertEquals(1, world.count(BombshipAltWeaponEntity.class));

        // 38 more ticks are still inside the wait, so no second bomb falls even though one bomb is
        // left.
        world.tick(38);
        assertEquals(1, world.count(BombshipAltWeaponEntity.class));
        // Emptying slot 12 means the next scan drops nothing and HasAmmo turns false.
        inventory.setStackInSlot(12, ItemStack.f_41583_);
        world.tick(2);
        assertEquals(1, world.count(BombshipAltWeaponEntity.class));
        assertFalse(bombship.getPersistentData().m_128471_("HasAmmo"));
    }

    @Test
    void fallingRecruitWithAParachuteBackpackOpensIt() {
        RecruitEntity recruit = world.recruit(0.5, 90.0, 0.5);
        ItemStack backpack = new ItemStack(PARACHUTE_BACKPACK_CHESTPLATE.get(), 1);
        recruit.setItemSlot(EquipmentSlot.CHEST, backpack);
        // Set before any tick, so the first scan already sees this recruit, with no vehicle and 26
        // blocks above ground, as falling.
        recruit.f_19789_ = 12.0F;
        LxrConfig.RECRUIT_AUTO_PARACHUTE.set(false);
        try {
            world.tick(2);
            // With the config off, the backpack tag stays false and no effect is applied.
            assertFalse(backpack.m_41784_().m_128471_("ChuteDelpoyed"));
            assertFalse(recruit.hasEffect(MobEffects.f_19591_));
        } finally {
            LxrConfig.RECRUIT_AUTO_PARACHUTE.set(true);
        }

        world.tick(2);
        // With the config back on, the next scan sets the backpack tag and gives the recruit the
        // effect.
        assertTrue(backpack.m_41784_().m_128471_("ChuteDelpoyed"));
        assertTrue(recruit.hasEffect(MobEffects.f_19591_));
    }
}
