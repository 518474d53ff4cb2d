/*
 * Runs recruit-crewed vehicles of the transport mod from a Forge level-tick handler. On every
 * configured interval it walks the server level's entities, and for each recognised vehicle
 * carrying a recruit it syncs the vehicle into the owner's team, moves fuel, water and ammo from
 * the recruit's inventory into the vehicle, steers it toward a destination taken from the
 * recruit's orders or target, and fires its weapon through procedure classes located by
 * reflection. All state that must survive between scans is kept in each vehicle's persistent NBT:
 * fire cooldown tick, HasAmmo, stuck samples and a held detour direction. A second pass over the
 * same entities deploys parachutes for falling recruits. Recruit and transport-mod methods are
 * reached by name, and a failed lookup yields null or false instead of an exception.
 */
package com.welrelix.laendlirecruits.vehicle;

import com.welrelix.laendlirecruits.config.LxrConfig;
import com.welrelix.laendlirecruits.config.PlayerAirshipSettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Static-only container for the tick handler and its helpers; the private constructor keeps it
 * from being instantiated.
 */
public final class VehicleBridgeEvents {
    /**
     * Slot indices in the vehicle's item handler; refillFuelWater checks each against getSlots, so
     * vehicles with fewer slots simply skip the refill.
     */
    private static final int FUEL_SLOT = 0;
    private static final int WATER_SLOT = 1;
    /**
     * Squared horizontal distance, so a vehicle counts as barely moved when it travelled less than
     * 0.2 blocks (sqrt 0.04) between two stuck samples.
     */
    private static final double STUCK_DISTANCE_SQR = 0.04;
    /**
     * Minimum game-tick gap between stuck samples; since samples are only taken on scan ticks, the
     * real gap is rounded up to a multiple of the scan interval.
     */
    private static final long STUCK_CHECK_TICKS = 20L;
    /**
     * How long a chosen detour direction is reused before heldAvoidance drops it and a fresh
     * search may run.
     */
    private static final long AVOIDANCE_HOLD_TICKS = 30L;

    /**
     * Items that may go into an empty fuel slot; one item is moved per scan.
     */
    private static final Set<Item> FUEL_ITEMS = Set.of(
            Items.f_42413_,
            Items.f_42414_
    );

    /**
     * Maps a vehicle's registry path to the class whose static execute fires its weapon. The
     * tank_light entry is intercepted in invokeFireProcedure, and bombship has no entry because
     * controlWeapon sends it to controlBombship first.
     */
    private static final Map<String, String> FIRE_PROCEDURES = Map.ofEntries(
            Map.entry("tank", "net.mcreator.laendlitransport.procedures.TankRightClickedOnEntityProcedure"),
            Map.entry("tank_light", "net.mcreator.laendlitransport.procedures.TankLightRightClickedProcedure"),
            Map.entry("tank_animal", "net.mcreator.laendlitransport.procedures.TankAnimalRightClickedProcedure"),
            Map.entry("war_aircoupe", "net.mcreator.laendlitransport.procedures.WarAircoupeRightClickedProcedure"),
            Map.entry("dreadnought", "net.mcreator.laendlitransport.procedures.DreadnoughtRightClickedProcedure"),
            Map.entry("dreadnought_turret", "net.mcreator.laendlitransport.procedures.DreadnoughtTurretRightClickedProcedure"),
            Map.entry("plugturret", "net.mcreator.laendlitransport.procedures.PlugturretRightClickedOnEntityProcedure"),
            Map.entry("plugcannon", "net.mcreator.laendlitransport.procedures.PlugcannonRightClickedOnEntityProcedure"),
            Map.entry("plug_pom_pom", "net.mcreator.laendlitransport.procedures.PlugPomPomRightClickedProcedure"),
            Map.entry("wheeledcannon", "net.mcreator.laendlitransport.procedures.WheeledcannonRightClickedOnEntityProcedure"),
            Map.entry("boxcannon", "net.mcreator.laendlitransport.procedures.BoxcannonRightClickedOnEntityProcedure")
    );

    /**
     * Vehicle slots that refillAmmo fills and hasUsableAmmo inspects. airship_police and ghastship
     * have slots here but no AMMO_BY_SLOT entry, so their accepted set comes back null and any
     * ammo item qualifies for those slots.
     */
    private static final Map<String, int[]> AMMO_SLOTS = Map.ofEntries(
            Map.entry("tank", new int[]{8, 9}),
            Map.entry("tank_light", new int[]{8, 9}),
            Map.entry("tank_animal", new int[]{0, 1}),
            Map.entry("dreadnought_turret", new int[]{0, 1, 2, 3}),
            Map.entry("plugturret", new int[]{0}),
            Map.entry("plug_pom_pom", new int[]{0}),
            Map.entry("plugcannon", new int[]{0, 1}),
            Map.entry("wheeledcannon", new int[]{0, 1}),
            Map.entry("boxcannon", new int[]{0, 1}),
            Map.entry("bombship", new int[]{12}),
            Map.entry("war_aircoupe", new int[]{12, 13}),
            Map.entry("airship_police", new int[]{8, 9}),
            Map.entry("ghastship", new int[]{8, 9}),
            Map.entry("dreadnought", new int[]{8, 9, 10, 11})
    );

    /**
     * Item registry paths accepted per vehicle slot. The literal "tnt" is not looked up by path;
     * it switches on the separate item check in stackMatches and removeOneAmmo.
     */
    private static final Map<String, Map<Integer, Set<String>>> AMMO_BY_SLOT = Map.ofEntries(
            Map.entry("tank", Map.of(
                    8, Set.of("ammunition_cannon_2"),
                    9, Set.of("ammunition_cannoncharge")
            )),
            Map.entry("tank_light", Map.of(
                    8, Set.of("ammunition_explosive"),
                    9, Set.of("ammunition_explosive")
            )),
            Map.entry("tank_animal", Map.of(
                    0, Set.of("ammunition_cannon_1", "ammunition_explosive"),
                    1, Set.of("ammunition_cannoncharge", "tnt", "ammunition_explosive")
            )),
            Map.entry("dreadnought_turret", Map.of(
                    0, Set.of("ammunition_cannon_2"),
                    1, Set.of("ammunition_cannoncharge"),
                    2, Set.of("ammunition_cannon_2"),
                    3, Set.of("ammunition_cannoncharge")
            )),
            Map.entry("plugturret", Map.of(
                    0, Set.of("ammunition_handguns")
            )),
            Map.entry("plugcannon", Map.of(
                    0, Set.of("ammunition_cannon_1", "ammunition_cannon_2", "ammunition_cannon_2_fuse"),
                    1, Set.of("ammunition_cannoncharge")
            )),
            Map.entry("plug_pom_pom", Map.of(
                    0, Set.of("ammunition_explosive")
            )),
            Map.entry("wheeledcannon", Map.of(
                    0, Set.of("ammunition_cannon_1", "ammunition_cannon_2", "ammunition_cannon_2_fuse"),
                    1, Set.of("ammunition_cannoncharge")
            )),
            Map.entry("boxcannon", Map.of(
                    0, Set.of("ammunition_cannon_1", "ammunition_cannon_2", "ammunition_cannon_2_fuse"),
                    1, Set.of("ammunition_cannoncharge")
            )),
            Map.entry("war_aircoupe", Map.of(
                    12, Set.of("ammunition_handguns"),
                    13, Set.of("ammunition_handguns")
            )),
            Map.entry("bombship", Map.of(
                    12, Set.of("tnt_bomb", "tnt")
            ))
    );

    private VehicleBridgeEvents() {
    }

    /**
     * Per vehicle, the order matters: HasAmmo is synced before steering, and when auto-refill is
     * on it is synced again after refilling, so controlWeapon reads a flag that already counts the
     * round just loaded.
     */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only the END phase on a ServerLevel proceeds, so the work happens once per game tick on
        // the server side.
        if (event.phase != TickEvent.Phase.END || event.level.m_5776_() || !(event.level instanceof ServerLevel level)) {
            return;
        }

        // Example: with an interval of 20, scans run on game times 0, 20, 40 and so on, and every
        // other tick returns here, including the parachute pass below.
        int interval = LxrConfig.CONTROL_SCAN_INTERVAL_TICKS.get();
        if (level.m_46467_() % interval != 0L) {
            return;
        }

        // Entities that are not recognised vehicles, or carry no recruit, are skipped before any
        // inventory or steering work.
        for (Entity entity : level.m_8583_()) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            if (!LaendliIds.isLaendliVehicle(id)) {
                continue;
            }

            // Only the first recruit passenger drives, refuels and fires; further recruits in the
            // same vehicle are ignored here.
            Entity recruit = firstRecruitPassenger(entity);
            if (recruit == null) {
                continue;
            }

            syncVehicleFaction(level, entity, recruit);
            refillFuelWater(entity, recruit);
            syncAmmoState(entity, id);
            controlVehicle(level, entity, recruit, id);

            if (LxrConfig.AUTO_REFILL_AMMO_FROM_RECRUIT_INVENTORY.get()) {
                refillAmmo(entity, recruit, id);
                syncAmmoState(entity, id);
            }

            controlWeapon(level, entity, recruit, id);
        }

        // Separate pass over all recruits, mounted or not, since parachuting applies to any
        // falling recruit.
        for (Entity entity : level.m_8583_()) {
            if (!isRecruit(entity)) {
                continue;
            }
            autoDeployParachute(level, entity);
        }
    }

    /**
     * Returns the first passenger, in the vehicle's passenger list order, that isRecruit accepts;
     * null when there is none.
     */
    private static Entity firstRecruitPassenger(Entity vehicle) {
        for (Entity passenger : vehicle.m_20197_()) {
            if (isRecruit(passenger)) {
                return passenger;
            }
        }
        return null;
    }

    /**
     * Recognises recruits by class-name prefix, so this class needs no compile-time dependency on
     * the recruits mod.
     */
    private static boolean isRecruit(Entity entity) {
        return entity.getClass().getName().startsWith("com.talhanation.recruits.entities.");
    }

    /**
     * Steers the vehicle by writing the driver recruit's rotation and movement fields rather than
     * moving the vehicle directly; air vehicles additionally get vertical flags and a velocity
     * nudge. Without a resolvable owner nothing is driven, because altitude settings and follow
     * targets both come from the owner.
     */
    private static void controlVehicle(ServerLevel level, Entity vehicle, Entity recruit, ResourceLocation vehicleId) {
        ServerPlayer owner = getOwner(level, recruit);
        if (owner == null) {
            return;
        }

        // currentTarget may clear a forbidden target or trigger a target search on the recruit as
        // a side effect.
        LivingEntity target = currentTarget(recruit, vehicle, level);
        Vec3 destination = destinationForRecruit(recruit, owner, vehicleId, vehicle, target, level);
        boolean air = LaendliIds.isAirVehicle(vehicleId);
        PlayerAirshipSettings.Entry settings = PlayerAirshipSettings.get(level).get(owner.m_20148_());

        // Vehicles that track fuel stop when it runs out
        if (vehicle.getPersistentData().m_128441_("fuel") && !vehicle.getPersistentData().m_128471_("fuel")) {
            // A vehicle without a "fuel" key is treated as not tracking fuel and keeps moving;
            // only a present key read as false stops it.
            setDriverInput(recruit, recruit.m_146908_(), recruit.m_146909_(), 0.0F);
            return;
        }

        // No orders and no air target: air vehicles stop forward input but keep correcting
        // altitude. Example: target altitude 80 at Y 75 gives (80 - 75) * 0.1 = 0.5; at Y 60 the
        // 2.0 is clamped to 1.0.
        if (destination == null) {
            if (air) {
                double targetY = airTargetY(level, vehicle, settings);
                double vertical = Math.max(-1.0, Math.min(1.0, (targetY - vehicle.m_20186_()) * 0.1));
                setDriverInput(recruit, recruit.m_146908_(), recruit.m_146909_(), 0.0F);
                setAirVerticalInput(vehicle, vertical);
                applyAirVerticalMotion(vehicle, vertical);
            }
            // The vehicle mob's own target is cleared on every scan, leaving the recruit's target
            // as the only one that steers or fires.
            if (vehicle instanceof Mob mob) {
                mob.m_6710_(null);
            }
            return;
        }

        if (air) {
            // Air destinations are flattened to the cruising altitude; when a live target is more
            // than 4 blocks away (squared 16), the vehicle heads above the target instead, at
            // least 6 blocks higher and never below cruising altitude.
            double targetY = airTargetY(level, vehicle, settings);
            destination = new Vec3(destination.f_82479_, targetY, destination.f_82481_);
            if (target != null && target.m_6084_() && vehicle.m_20280_(target) > 16.0) {
                destination = new Vec3(target.m_20185_(), Math.max(target.m_20186_() + Math.max(6.0, settings.groundToAirDistance()), targetY), target.m_20189_());
            }
        }

        Vec3 delta = destination.m_82546_(vehicle.m_20182_());
        // Arrival tests horizontal distance only, plus a vertical tolerance of 1.5 for air
        // vehicles. Example: ARRIVAL_DISTANCE 4 gives a threshold of 16, so a vehicle 3 blocks
        // away horizontally stops.
        if (delta.m_165925_() < LxrConfig.ARRIVAL_DISTANCE.get() * LxrConfig.ARRIVAL_DISTANCE.get()
                && (!air || Math.abs(delta.f_82480_) < 1.5)) {
            setDriverInput(recruit, recruit.m_146908_(), recruit.m_146909_(), 0.0F);
            if (air) {
                setAirVerticalInput(vehicle, 0.0);
            }
            return;
        }

        Vec3 horizontal = new Vec3(delta.f_82479_, 0.0, delta.f_82481_);
        if (!air) {
            // Only ground vehicles get obstacle and crowd avoidance; the result can be the zero
            // vector, which keeps the current yaw and gives no forward input.
            horizontal = applyGroundAvoidance(level, vehicle, recruit, horizontal, target);
        }
        // Converts the direction to yaw by subtracting 90 degrees from atan2(z, x). Example: delta
        // (0, 0, 1) gives 90 - 90 = 0; delta (1, 0, 0) gives 0 - 90 = -90.
        float yaw = horizontal.m_82556_() > 0.01
                ? (float) (Math.atan2(horizontal.f_82481_, horizontal.f_82479_) * (180.0 / Math.PI)) - 90.0F
                : recruit.m_146908_();
        // Forward input is all or nothing and only applies when more than one block remains
        // horizontally (squared length above 1).
        float forward = horizontal.m_82556_() > 1.0 ? 1.0F : 0.0F;
        // With takeoff disallowed, an air vehicle more than 2 blocks above ground holds position
        // horizontally so it can only sink toward ground + 0.25.
        if (air && !settings.takeoffAllowed() && vehicle.m_20186_() > groundY(level, vehicle.m_20183_()) + 2.0) {
            forward = 0.0F;
        }

        setDriverInput(recruit, yaw, 0.0F, forward);
        vehicle.getPersistentData().m_128379_("lxr_recruit_controlled", true);
        if (air) {
            // Same proportional vertical control as the idle case, using the remaining Y
            // difference: a 4-block climb gives 0.4.
            double vertical = Math.max(-1.0, Math.min(1.0, delta.f_82480_ * 0.1));
            setAirVerticalInput(vehicle, vertical);
            applyAirVerticalMotion(vehicle, vertical);
        }
        if (vehicle instanceof Mob mob) {
            mob.m_6710_(null);
        }
    }

    /**
     * Resolves orders in priority order: a live target for air vehicles, then following the owner,
     * then a move position, then a hold position; null means no order applies.
     */
    private static Vec3 destinationForRecruit(Entity recruit, ServerPlayer owner, ResourceLocation vehicleId, Entity vehicle, LivingEntity target, ServerLevel level) {
        // Air vehicles position themselves over the target at max(6, groundToAirDistance) above
        // it, so the minimum is 6 blocks even when the setting is lower.
        if (target != null && target.m_6084_() && LaendliIds.isAirVehicle(vehicleId)) {
            PlayerAirshipSettings.Entry settings = PlayerAirshipSettings.get(level).get(owner.m_20148_());
            double altitude = Math.max(6.0, settings.groundToAirDistance());
            return new Vec3(target.m_20185_(), target.m_20186_() + altitude, target.m_20189_());
        }

        // Either follow flag sends the vehicle to the owner's current position, overriding move
        // and hold orders.
        if (callBoolean(recruit, "getShouldFollow") || callBoolean(recruit, "isFollowing")) {
            return owner.m_20182_();
        }
        if (callBoolean(recruit, "getShouldMovePos")) {
            Object movePos = call(recruit, "getMovePos");
            if (movePos instanceof BlockPos pos) {
                Vec3 destination = Vec3.m_82512_(pos);
                // Spread vehicles over a 3x3 grid around the move position
                int formationIndex = Math.abs(recruit.m_20148_().hashCode()) % 9;
                // Example: formationIndex 0 gives row 0, column 0 and offset (-8, 0, -8); index 4
                // is the centre cell with no offset; index 5 gives row 1, column 2 and offset (8,
                // 0, 0).
                int row = formationIndex / 3;
                int column = formationIndex % 3;
                double spacing = 8.0;
                double offsetX = (column - 1) * spacing;
                double offsetZ = (row - 1) * spacing;
                return destination.m_82520_(offsetX, 0.0, offsetZ);
            }
        }
        // A hold position is used only when the recruit returns it as a Vec3; other types fall
        // through to null.
        if (callBoolean(recruit, "getShouldHoldPos")) {
            Object holdPos = call(recruit, "getHoldPos");
            if (holdPos instanceof Vec3 pos) {
                return pos;
            }
        }
        return null;
    }

    /**
     * Returns the recruit's target after filtering out allied vehicles. A forbidden target is
     * cleared on the recruit; with no target the recruit is asked to search once. A dead target
     * that isn't forbidden is returned as is, so callers check liveness themselves. Recruits that
     * are not Mobs never have a target here.
     */
    private static LivingEntity currentTarget(Entity recruit, Entity vehicle, ServerLevel level) {
        if (recruit instanceof Mob mob) {
            LivingEntity target = mob.m_5448_();
            if (target != null && target.m_6084_() && !isForbiddenVehicleTarget(recruit, target)) {
                return target;
            }
            if (target != null && isForbiddenVehicleTarget(recruit, target)) {
                mob.m_6710_(null);
                return null;
            }
            if (target == null) {
                call(recruit, "searchForTargets");
                target = mob.m_5448_();
                if (target != null && isForbiddenVehicleTarget(recruit, target)) {
                    mob.m_6710_(null);
                    return null;
                }
            }
            return target;
        }
        return null;
    }

    /**
     * Example: ground at 64 and groundToAirDistance 20 give 84; with takeoff disallowed the same
     * ground gives 64.25.
     */
    private static double airTargetY(ServerLevel level, Entity vehicle, PlayerAirshipSettings.Entry settings) {
        int groundY = groundY(level, vehicle.m_20183_());
        if (!settings.takeoffAllowed()) {
            return groundY + 0.25;
        }
        return groundY + settings.groundToAirDistance();
    }

    /**
     * Scans straight down from 32 blocks above the origin, clamped to the level's height bounds,
     * and returns one above the first position whose block state and fluid state pass both checks.
     * Example: origin Y 70 starts the scan at 102; a hit at 63 returns 64. With no hit the level
     * minimum is returned.
     */
    private static int groundY(LevelAccessor level, BlockPos origin) {
        int minY = level.m_141937_();
        int maxY = level.m_151558_() - 1;
        int x = origin.m_123341_();
        int z = origin.m_123343_();
        for (int y = Math.min(maxY, Math.max(minY, origin.m_123342_() + 32)); y >= minY; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = level.m_8055_(pos);
            if (!state.m_60795_() && state.m_60819_().m_76178_()) {
                return y + 1;
            }
        }
        return minY;
    }

    /**
     * Prefers the recruit's getOwner result when it is a ServerPlayer; otherwise resolves
     * getOwnerUUID through the level's server lookup chain. Null when neither works, which
     * disables steering and team sync.
     */
    private static ServerPlayer getOwner(ServerLevel level, Entity recruit) {
        Object owner = call(recruit, "getOwner");
        if (owner instanceof ServerPlayer serverPlayer) {
            return serverPlayer;
        }
        Object uuid = call(recruit, "getOwnerUUID");
        if (uuid instanceof UUID ownerUuid) {
            return level.m_7654_().m_6846_().m_11259_(ownerUuid);
        }
        return null;
    }

    /**
     * Moves at most one fuel item and one water item per scan from the recruit's inventory, which
     * must be a SimpleContainer, into a modifiable vehicle handler.
     */
    private static void refillFuelWater(Entity vehicle, Entity recruit) {
        Object inventory = call(recruit, "getInventory");
        if (!(inventory instanceof SimpleContainer recruitInventory)) {
            return;
        }

        vehicle.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler -> {
            if (!(handler instanceof IItemHandlerModifiable vehicleInventory)) {
                return;
            }

            // The fuel slot is only filled when empty; a partly used stack is never topped up.
            if (FUEL_SLOT < vehicleInventory.getSlots() && vehicleInventory.getStackInSlot(FUEL_SLOT).m_41619_()) {
                ItemStack fuel = removeOneMatching(recruitInventory, stack -> FUEL_ITEMS.contains(stack.m_41720_()));
                if (!fuel.m_41619_()) {
                    vehicleInventory.setStackInSlot(FUEL_SLOT, fuel);
                }
            }

            if (WATER_SLOT < vehicleInventory.getSlots()) {
                ItemStack current = vehicleInventory.getStackInSlot(WATER_SLOT);
                // The water slot is refilled when empty or when it holds Items.f_42446_;
                // setStackInSlot overwrites that stack with one Items.f_42447_.
                if (current.m_41619_() || current.m_150930_(Items.f_42446_)) {
                    ItemStack water = removeOneMatching(recruitInventory, stack -> stack.m_150930_(Items.f_42447_));
                    if (!water.m_41619_()) {
                        vehicleInventory.setStackInSlot(WATER_SLOT, water);
                    }
                }
            }
        });
    }

    /**
     * Fills each empty configured ammo slot with a single matching item from the recruit; occupied
     * slots are left alone even if low, and slots beyond getSlots are skipped.
     */
    private static void refillAmmo(Entity vehicle, Entity recruit, ResourceLocation vehicleId) {
        int[] ammoSlots = AMMO_SLOTS.get(vehicleId.m_135815_());
        if (ammoSlots == null) {
            return;
        }

        Object inventory = call(recruit, "getInventory");
        if (!(inventory instanceof SimpleContainer recruitInventory)) {
            return;
        }

        vehicle.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler -> {
            if (!(handler instanceof IItemHandlerModifiable vehicleInventory)) {
                return;
            }
            for (int slot : ammoSlots) {
                if (slot < 0 || slot >= vehicleInventory.getSlots() || !vehicleInventory.getStackInSlot(slot).m_41619_()) {
                    continue;
                }
                ItemStack ammo = removeOneAmmo(recruitInventory, vehicleId.m_135815_(), slot);
                if (!ammo.m_41619_()) {
                    vehicleInventory.setStackInSlot(slot, ammo);
                }
            }
        });
    }

    /**
     * Writes the vehicle's HasAmmo flag; vehicles without AMMO_SLOTS entries never have it written
     * here.
     */
    private static void syncAmmoState(Entity vehicle, ResourceLocation vehicleId) {
        int[] ammoSlots = AMMO_SLOTS.get(vehicleId.m_135815_());
        if (ammoSlots == null) {
            return;
        }

        vehicle.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler -> {
            if (!(handler instanceof IItemHandlerModifiable vehicleInventory)) {
                return;
            }
            vehicle.getPersistentData().m_128379_("HasAmmo", hasUsableAmmo(vehicleInventory, vehicleId.m_135815_()));
        });
    }

    /**
     * Several vehicles have hand-written firing rules that differ from the any-slot default.
     * Example: a tank with shells in slot 8 but nothing in slot 9 reports false, whereas
     * tank_light with explosives in either slot reports true.
     */
    private static boolean hasUsableAmmo(IItemHandlerModifiable vehicleInventory, String vehiclePath) {
        if ("tank".equals(vehiclePath)) {
            return stackMatches(vehicleInventory, 8, Set.of("ammunition_cannon_2"))
                    && stackMatches(vehicleInventory, 9, Set.of("ammunition_cannoncharge"));
        }
        if ("tank_light".equals(vehiclePath)) {
            return stackMatches(vehicleInventory, 8, Set.of("ammunition_explosive"))
                    || stackMatches(vehicleInventory, 9, Set.of("ammunition_explosive"));
        }
        if ("tank_animal".equals(vehiclePath)) {
            return stackMatches(vehicleInventory, 0, Set.of("ammunition_cannon_1", "ammunition_explosive"))
                    && (stackMatches(vehicleInventory, 1, Set.of("ammunition_cannoncharge", "ammunition_explosive"))
                    || stackMatches(vehicleInventory, 1, Set.of("tnt")));
        }
        if ("plugcannon".equals(vehiclePath) || "wheeledcannon".equals(vehiclePath) || "boxcannon".equals(vehiclePath)) {
            return stackMatches(vehicleInventory, 0, Set.of("ammunition_cannon_1", "ammunition_cannon_2", "ammunition_cannon_2_fuse"))
                    && stackMatches(vehicleInventory, 1, Set.of("ammunition_cannoncharge"));
        }
        // Default rule for the remaining vehicles: any configured slot holding an accepted item is
        // enough.
        int[] ammoSlots = AMMO_SLOTS.get(vehiclePath);
        if (ammoSlots == null) {
            return false;
        }
        for (int slot : ammoSlots) {
            Set<String> acceptedAmmo = AMMO_BY_SLOT.getOrDefault(vehiclePath, Map.of()).get(slot);
            if (stackMatches(vehicleInventory, slot, acceptedAmmo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Out-of-range, empty or unregistered stacks never match. The item Items.f_41996_ is checked
     * before the ammo test and matches only when the set lists "tnt"; other items must pass
     * LaendliIds.isAmmo, and a null set accepts any ammo item.
     */
    private static boolean stackMatches(IItemHandlerModifiable inventory, int slot, Set<String> acceptedAmmo) {
        if (slot < 0 || slot >= inventory.getSlots()) {
            return false;
        }
        ItemStack stack = inventory.getStackInSlot(slot);
        if (stack.m_41619_()) {
            return false;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) {
            return false;
        }
        if (stack.m_150930_(Items.f_41996_)) {
            return acceptedAmmo != null && acceptedAmmo.contains("tnt");
        }
        return LaendliIds.isAmmo(id) && (acceptedAmmo == null || acceptedAmmo.contains(id.m_135815_()));
    }

    /**
     * Takes the first recruit slot, in slot order, that fits the vehicle slot's rules, copies it
     * with count 1 and shrinks the source by one, so item data travels with the round. Returns the
     * empty stack when nothing fits.
     */
    private static ItemStack removeOneAmmo(Container inventory, String vehiclePath, int vehicleSlot) {
        Set<String> acceptedAmmo = AMMO_BY_SLOT.getOrDefault(vehiclePath, Map.of()).get(vehicleSlot);
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (stack.m_41619_()) {
                continue;
            }
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (acceptedAmmo != null && acceptedAmmo.contains("tnt") && stack.m_150930_(Items.f_41996_)) {
                ItemStack single = stack.m_41777_();
                single.m_41764_(1);
                stack.m_41774_(1);
                inventory.m_6596_();
                return single;
            }
            if (LaendliIds.isAmmo(id) && (acceptedAmmo == null || acceptedAmmo.contains(id.m_135815_()))) {
                ItemStack single = stack.m_41777_();
                single.m_41764_(1);
                stack.m_41774_(1);
                inventory.m_6596_();
                return single;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Same single-item removal as removeOneAmmo, but driven by an arbitrary predicate; used for
     * fuel and water.
     */
    private static ItemStack removeOneMatching(Container inventory, Predicate<ItemStack> predicate) {
        for (int slot = 0; slot < inventory.m_6643_(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_() && predicate.test(stack)) {
                ItemStack single = stack.m_41777_();
                single.m_41764_(1);
                stack.m_41774_(1);
                inventory.m_6596_();
                return single;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Fires only when the recruit is the vehicle's m_6688_ entity. The vehicle and recruit are
     * aimed and driving is halted even during cooldown or without ammo, so a vehicle with a target
     * in range stops moving.
     */
    private static void controlWeapon(ServerLevel level, Entity vehicle, Entity recruit, ResourceLocation vehicleId) {
        if (vehicle.m_6688_() != recruit) {
            return;
        }

        if ("bombship".equals(vehicleId.m_135815_())) {
            controlBombship(level, vehicle, recruit);
            return;
        }

        String procedureClass = FIRE_PROCEDURES.get(vehicleId.m_135815_());
        if (procedureClass == null) {
            return;
        }

        LivingEntity target = currentTarget(recruit, vehicle, level);
        if (target == null || !target.m_6084_()) {
            return;
        }
        // Squared comparison: targets beyond 96 blocks (9216 squared) are ignored.
        if (vehicle.m_20280_(target) > 96.0 * 96.0) {
            return;
        }

        aimAt(vehicle, target.m_20182_());
        aimAt(recruit, target.m_20182_());
        setDriverInput(recruit, recruit.m_146908_(), recruit.m_146909_(), 0.0F);
        vehicle.getPersistentData().m_128379_("CanFire", true);

        // A missing lxr_last_fire_tick reads as 0. Because firing is only attempted on scan ticks,
        // the 30-tick cooldown rounds up: with an interval of 20, shots land every 40 ticks.
        if (level.m_46467_() - vehicle.getPersistentData().m_128454_("lxr_last_fire_tick") < 30L) {
            return;
        }
        if (!vehicle.getPersistentData().m_128471_("HasAmmo")) {
            return;
        }

        // The cooldown timestamp is only recorded when the procedure call completes without an
        // exception.
        if (invokeFireProcedure(procedureClass, level, vehicle)) {
            vehicle.getPersistentData().m_128356_("lxr_last_fire_tick", level.m_46467_());
        }
    }

    /**
     * Drops a bomb only when the target is within 8 blocks horizontally and at least 4 blocks
     * below the vehicle, with a 40-tick cooldown. One round from slot 12 is consumed before
     * spawning, so a failed spawn still costs ammo but leaves the timestamp unchanged.
     */
    private static void controlBombship(ServerLevel level, Entity vehicle, Entity recruit) {
        LivingEntity target = currentTarget(recruit, vehicle, level);
        if (target == null || !target.m_6084_()) {
            return;
        }
        double horizontalDistanceSqr = new Vec3(target.m_20185_() - vehicle.m_20185_(), 0.0, target.m_20189_() - vehicle.m_20189_()).m_82556_();
        if (horizontalDistanceSqr > 8.0 * 8.0 || vehicle.m_20186_() < target.m_20186_() + 4.0) {
            return;
        }
        if (level.m_46467_() - vehicle.getPersistentData().m_128454_("lxr_last_fire_tick") < 40L) {
            return;
        }
        if (!consumeVehicleAmmo(vehicle, 12, Set.of("tnt_bomb", "tnt"))) {
            // An empty or mismatched bomb slot clears HasAmmo directly, since this path never
            // reads the flag.
            vehicle.getPersistentData().m_128379_("HasAmmo", false);
            return;
        }
        // The bombing flag is raised only for the duration of this call and cleared again at the
        // end.
        vehicle.getPersistentData().m_128379_("bombing", true);
        call(vehicle, "setAnimation", "doors");
        if (spawnBombshipProjectile(level, vehicle)) {
            vehicle.getPersistentData().m_128356_("lxr_last_fire_tick", level.m_46467_());
            vehicle.getPersistentData().m_128347_("SpecialCounter", 0.0);
        }
        vehicle.getPersistentData().m_128379_("bombing", false);
    }

    /**
     * The one-element array lets the lambda report success, because ifPresent gives no return
     * value. A consumption happens only with a modifiable handler, an in-range slot and a
     * non-empty stack whose path is accepted.
     */
    private static boolean consumeVehicleAmmo(Entity vehicle, int slot, Set<String> acceptedAmmo) {
        final boolean[] consumed = {false};
        vehicle.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(handler -> {
            if (!(handler instanceof IItemHandlerModifiable vehicleInventory) || slot < 0 || slot >= vehicleInventory.getSlots()) {
                return;
            }
            ItemStack stack = vehicleInventory.getStackInSlot(slot);
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
            if (stack.m_41619_() || !acceptedAmmo.contains(id == null ? "" : id.m_135815_())) {
                return;
            }
            // The slot is rewritten with a shrunk copy rather than shrinking the live stack, so
            // the handler sees the change through setStackInSlot.
            ItemStack updated = stack.m_41777_();
            updated.m_41774_(1);
            vehicleInventory.setStackInSlot(slot, updated);
            consumed[0] = true;
        });
        return consumed[0];
    }

    /**
     * Builds the projectile reflectively: reads the static BOMBSHIP_ALT_WEAPON holder, calls its
     * get for the entity type, then the (EntityType, x, y, z, Level) constructor one block below
     * the vehicle. Any reflective or runtime failure returns false.
     */
    private static boolean spawnBombshipProjectile(ServerLevel level, Entity vehicle) {
        try {
            Class<?> entitiesClass = Class.forName("net.mcreator.laendlitransport.init.LaendliTransportModEntities");
            Object registryObject = entitiesClass.getField("BOMBSHIP_ALT_WEAPON").get(null);
            Object entityType = registryObject.getClass().getMethod("get").invoke(registryObject);
            Class<?> projectileClass = Class.forName("net.mcreator.laendlitransport.entity.BombshipAltWeaponEntity");
            Object projectile = projectileClass.getConstructor(
                    EntityType.class,
                    double.class,
                    double.class,
                    double.class,
                    Level.class
            ).newInstance(entityType, vehicle.m_20185_(), vehicle.m_20186_() - 1.0, vehicle.m_20189_(), level);
            if (!(projectile instanceof Entity bomb)) {
                return false;
            }
            Vec3 motion = vehicle.m_20184_();
            // The bomb inherits a quarter of the vehicle's horizontal motion and falls at 0.25 per
            // tick. Example: vehicle motion (0.4, y, 0) gives (0.1, -0.25, 0).
            bomb.m_20334_(motion.f_82479_ * 0.25, -0.25, motion.f_82481_ * 0.25);
            return level.m_7967_(bomb);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return false;
        }
    }

    /**
     * Combines crowd repulsion with obstacle handling. The stuck sample is taken before checking
     * for a held detour so sampling continues during detours. A held detour wins; otherwise a free
     * path is kept, and a blocked or stuck vehicle searches for an open direction at the same
     * speed. When nothing is open the zero vector stops forward input.
     */
    private static Vec3 applyGroundAvoidance(ServerLevel level, Entity vehicle, Entity recruit, Vec3 horizontal, LivingEntity target) {
        Vec3 desired = horizontal.m_82549_(repulsionFromNearbyVehicles(level, vehicle));
        // A near-zero combined vector means the vehicle wants to stay, so any old detour and stuck
        // count are dropped.
        if (desired.m_82556_() < 0.01) {
            clearAvoidanceState(vehicle);
            return desired;
        }

        Vec3 normalized = desired.m_82541_();
        boolean stuck = updateStuckState(level, vehicle, desired);
        Vec3 heldAvoidance = heldAvoidance(level, vehicle, desired.m_82553_());
        if (heldAvoidance != null) {
            return heldAvoidance;
        }

        if (!stuck && !pathBlocked(level, vehicle, normalized, 2.0)) {
            return desired;
        }

        Vec3 openDirection = findOpenAvoidanceDirection(level, vehicle, normalized);
        if (openDirection != null) {
            holdAvoidance(level, vehicle, openDirection);
            return openDirection.m_82490_(desired.m_82553_());
        }
        return Vec3.f_82478_;
    }

    /**
     * The first call only seeds the sample. Between samples it reports the previous verdict. At
     * each sample the vehicle is stuck when it wants to move more than one block yet moved under
     * 0.2 blocks and its current horizontal speed squared is below 0.002; the count grows on
     * consecutive stuck samples and resets otherwise.
     */
    private static boolean updateStuckState(ServerLevel level, Entity vehicle, Vec3 desired) {
        CompoundTag data = vehicle.getPersistentData();
        long now = level.m_46467_();

        if (!data.m_128441_("lxr_stuck_check_tick")) {
            data.m_128356_("lxr_stuck_check_tick", now);
            data.m_128347_("lxr_stuck_x", vehicle.m_20185_());
            data.m_128347_("lxr_stuck_z", vehicle.m_20189_());
            data.m_128405_("lxr_stuck_count", 0);
            return false;
        }

        long lastCheck = data.m_128454_("lxr_stuck_check_tick");
        if (now - lastCheck < STUCK_CHECK_TICKS) {
            return data.m_128451_("lxr_stuck_count") > 0;
        }

        double dx = vehicle.m_20185_() - data.m_128459_("lxr_stuck_x");
        double dz = vehicle.m_20189_() - data.m_128459_("lxr_stuck_z");
        boolean tryingToMove = desired.m_165925_() > 1.0;
        boolean barelyMoved = dx * dx + dz * dz < STUCK_DISTANCE_SQR && vehicle.m_20184_().m_165925_() < 0.002;
        int stuckCount = tryingToMove && barelyMoved ? data.m_128451_("lxr_stuck_count") + 1 : 0;

        data.m_128356_("lxr_stuck_check_tick", now);
        data.m_128347_("lxr_stuck_x", vehicle.m_20185_());
        data.m_128347_("lxr_stuck_z", vehicle.m_20189_());
        data.m_128405_("lxr_stuck_count", stuckCount);
        return stuckCount > 0;
    }

    /**
     * Returns the stored detour scaled to the requested speed while it hasn't expired and stays
     * clear for 2.5 blocks; a missing lxr_avoid_until reads as 0 and counts as expired.
     */
    private static Vec3 heldAvoidance(ServerLevel level, Entity vehicle, double speed) {
        CompoundTag data = vehicle.getPersistentData();
        if (data.m_128454_("lxr_avoid_until") < level.m_46467_()) {
            return null;
        }

        Vec3 direction = new Vec3(data.m_128459_("lxr_avoid_x"), 0.0, data.m_128459_("lxr_avoid_z"));
        if (direction.m_82556_() < 0.01 || pathBlocked(level, vehicle, direction, 2.5)) {
            return null;
        }
        return direction.m_82541_().m_82490_(speed);
    }

    /**
     * Stores only the unit X and Z parts plus the expiry tick; heldAvoidance rebuilds the vector
     * from these.
     */
    private static void holdAvoidance(ServerLevel level, Entity vehicle, Vec3 direction) {
        Vec3 normalized = direction.m_82541_();
        CompoundTag data = vehicle.getPersistentData();
        data.m_128347_("lxr_avoid_x", normalized.f_82479_);
        data.m_128347_("lxr_avoid_z", normalized.f_82481_);
        data.m_128356_("lxr_avoid_until", level.m_46467_() + AVOIDANCE_HOLD_TICKS);
    }

    /**
     * The stuck sample position and tick are kept, so the next updateStuckState compares against
     * them instead of reseeding; the removed count reads back as 0.
     */
    private static void clearAvoidanceState(Entity vehicle) {
        CompoundTag data = vehicle.getPersistentData();
        data.m_128473_("lxr_avoid_x");
        data.m_128473_("lxr_avoid_z");
        data.m_128473_("lxr_avoid_until");
        data.m_128473_("lxr_stuck_count");
    }

    /**
     * Tries directions that fan out alternately left and right from 35 to 180 degrees. A candidate
     * must be clear at both 2.5 and 4 blocks; null when every angle is blocked.
     */
    private static Vec3 findOpenAvoidanceDirection(ServerLevel level, Entity vehicle, Vec3 forward) {
        double[] angles = {35.0, -35.0, 65.0, -65.0, 95.0, -95.0, 125.0, -125.0, 155.0, -155.0, 180.0, -180.0};
        for (double angle : angles) {
            Vec3 candidate = rotateHorizontal(forward, angle).m_82541_();
            if (directionOpen(level, vehicle, candidate, 2.5) && directionOpen(level, vehicle, candidate, 4.0)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Pushes the vehicle away from allied transport vehicles closer than 4 blocks horizontally,
     * with strength falling linearly to zero at 4 blocks. Example: one ally 2 blocks to the east
     * gives strength 0.5 pointing west, normalised to (-0.75, 0, 0). The sum is always rescaled to
     * length 0.75, so several neighbours push no harder than one.
     */
    private static Vec3 repulsionFromNearbyVehicles(ServerLevel level, Entity vehicle) {
        Vec3 repulsion = Vec3.f_82478_;
        for (Entity other : level.m_45933_(vehicle, vehicle.m_20191_().m_82400_(5.0))) {
            if (other == vehicle) {
                continue;
            }
            ResourceLocation otherId = ForgeRegistries.ENTITY_TYPES.getKey(other.m_6095_());
            if (!LaendliIds.isLaendliVehicle(otherId)) {
                continue;
            }
            if (!areVehicleAllies(vehicle, other, level)) {
                continue;
            }

            Vec3 offset = vehicle.m_20182_().m_82546_(other.m_20182_());
            double horizontalDistanceSqr = offset.f_82479_ * offset.f_82479_ + offset.f_82481_ * offset.f_82481_;
            // Coincident vehicles are skipped because their offset has no usable direction to
            // normalise.
            if (horizontalDistanceSqr < 0.01 || horizontalDistanceSqr > 16.0) {
                continue;
            }
            double distance = Math.sqrt(horizontalDistanceSqr);
            double strength = Math.max(0.0, 4.0 - distance) / 4.0;
            repulsion = repulsion.m_82549_(offset.m_82541_().m_82490_(strength));
        }
        return repulsion.m_82556_() > 0.0 ? repulsion.m_82541_().m_82490_(0.75) : Vec3.f_82478_;
    }

    /**
     * Blocked when the vehicle's bounding box, moved by the full or half step, fails the level's
     * collision test, or when any probe position at the full step, the half step or the full step
     * one block up, or the position pos.m_7494_() above it, fails the block-shape check.
     */
    private static boolean pathBlocked(ServerLevel level, Entity vehicle, Vec3 direction, double stepDistance) {
        Vec3 step = direction.m_82541_().m_82490_(stepDistance);
        if (!level.m_45756_(vehicle, vehicle.m_20191_().m_82383_(step))) {
            return true;
        }
        if (!level.m_45756_(vehicle, vehicle.m_20191_().m_82383_(step.m_82490_(0.5)))) {
            return true;
        }

        Vec3[] probes = {
                vehicle.m_20182_().m_82549_(step),
                vehicle.m_20182_().m_82549_(step.m_82490_(0.5)),
                vehicle.m_20182_().m_82549_(step.m_82520_(0.0, 1.0, 0.0))
        };
        for (Vec3 probe : probes) {
            BlockPos pos = BlockPos.m_274446_(probe);
            if (!level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                return true;
            }
            if (!level.m_8055_(pos.m_7494_()).m_60812_(level, pos.m_7494_()).m_83281_()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A zero direction is never open; otherwise both the path probes and a final moved-box
     * collision test must pass.
     */
    private static boolean directionOpen(ServerLevel level, Entity vehicle, Vec3 direction, double distance) {
        if (direction.m_82556_() < 0.01) {
            return false;
        }
        Vec3 step = direction.m_82541_().m_82490_(distance);
        return !pathBlocked(level, vehicle, direction, distance)
                && level.m_45756_(vehicle, vehicle.m_20191_().m_82383_(step));
    }

    /**
     * Rotates in the X-Z plane and drops Y. Example: (1, 0, 0) rotated 90 degrees gives cos 0 and
     * sin 1, so (0, 0, 1).
     */
    private static Vec3 rotateHorizontal(Vec3 vec, double degrees) {
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        return new Vec3(vec.f_82479_ * cos - vec.f_82481_ * sin, 0.0, vec.f_82479_ * sin + vec.f_82481_ * cos);
    }

    /**
     * Nudges Y velocity by 0.1 toward the input sign, capped at plus or minus 0.2, with a dead
     * zone of 0.05. Example: Y velocity 0.15 and input 0.5 give min(0.2, 0.25) = 0.2.
     */
    private static void applyAirVerticalMotion(Entity vehicle, double vertical) {
        Vec3 motion = vehicle.m_20184_();
        double nextY = motion.f_82480_;
        if (vertical > 0.05) {
            nextY = Math.min(0.2, nextY + 0.1);
        } else if (vertical < -0.05) {
            nextY = Math.max(-0.2, nextY - 0.1);
        }
        vehicle.m_20334_(motion.f_82479_, nextY, motion.f_82481_);
    }

    /**
     * Only transport vehicles can be forbidden, and only when one of their passengers counts as
     * allied to the recruit; other targets always pass.
     */
    private static boolean isForbiddenVehicleTarget(Entity recruit, LivingEntity target) {
        ResourceLocation targetId = ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_());
        if (!LaendliIds.isLaendliVehicle(targetId)) {
            return false;
        }
        return vehicleHasAlliedOperator(recruit, target);
    }

    private static boolean vehicleHasAlliedOperator(Entity recruit, Entity vehicle) {
        for (Entity passenger : vehicle.m_20197_()) {
            if (areAlliedRecruitPassengers(recruit, passenger)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A recruit is allied with itself. Player passengers are allied when they are the recruit's
     * owner or pass the owner's m_7307_ check. Recruit passengers are allied when both report the
     * same owner UUID, otherwise the recruit's m_7307_ check decides, as it does for any other
     * passenger.
     */
    private static boolean areAlliedRecruitPassengers(Entity recruit, Entity passenger) {
        if (passenger == null) {
            return false;
        }
        if (recruit.equals(passenger)) {
            return true;
        }
        if (passenger instanceof ServerPlayer passengerPlayer) {
            // The cast relies on this code running from the server-level tick, where recruits live
            // in a ServerLevel.
            ServerPlayer owner = getOwner((ServerLevel) recruit.m_9236_(), recruit);
            return owner != null && (owner.m_20148_().equals(passengerPlayer.m_20148_()) || owner.m_7307_(passengerPlayer));
        }
        if (isRecruit(passenger)) {
            Object recruitOwner = call(recruit, "getOwnerUUID");
            Object passengerOwner = call(passenger, "getOwnerUUID");
            if (recruitOwner instanceof UUID recruitOwnerUuid && passengerOwner instanceof UUID passengerOwnerUuid
                    && recruitOwnerUuid.equals(passengerOwnerUuid)) {
                return true;
            }
            return recruit.m_7307_(passenger);
        }
        return recruit.m_7307_(passenger);
    }

    /**
     * The check runs in both directions because the alliance checks take one side's owner or team
     * view. Vehicles without a recruit aboard are never allies, so they add no repulsion.
     */
    private static boolean areVehicleAllies(Entity vehicleA, Entity vehicleB, ServerLevel level) {
        Entity recruitA = firstRecruitPassenger(vehicleA);
        Entity recruitB = firstRecruitPassenger(vehicleB);
        if (recruitA != null && recruitB != null) {
            return areAlliedRecruitPassengers(recruitA, recruitB) || areAlliedRecruitPassengers(recruitB, recruitA);
        }
        return false;
    }

    /**
     * Returns true once the reflective call completes; any exception, including the LivingEntity
     * cast for the light tank, is printed and yields false, which suppresses the cooldown update.
     */
    private static boolean invokeFireProcedure(String className, ServerLevel level, Entity vehicle) {
        try {
            // The light tank fires its projectile directly instead of through its procedure
            if (className.equals("net.mcreator.laendlitransport.procedures.TankLightRightClickedProcedure")) {
                // The light tank calls its projectile's static shoot with the vehicle as shooter
                // and fixed values 6.5F, 5.0 and 3.
                Class<?> projectileClass = Class.forName("net.mcreator.laendlitransport.entity.TankLightWeaponEntity");
                Method shootMethod = projectileClass.getMethod(
                        "shoot",
                        Level.class,
                        LivingEntity.class,
                        RandomSource.class,
                        float.class,
                        double.class,
                        int.class
                );
                shootMethod.invoke(null, level, (LivingEntity) vehicle, level.f_46441_, 6.5F, 5.0, 3);
                return true;
            }

            // Every other procedure is called through a static execute(LevelAccessor, x, y, z,
            // Entity) at the vehicle's position.
            Class<?> procedure = Class.forName(className);
            Method execute = procedure.getMethod(
                    "execute",
                    LevelAccessor.class,
                    double.class,
                    double.class,
                    double.class,
                    Entity.class
            );
            execute.invoke(null, level, vehicle.m_20185_(), vehicle.m_20186_(), vehicle.m_20189_(), vehicle);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same yaw formula as controlVehicle; pitch is the negated elevation angle, so a
     * target above gives negative pitch. Example: 1 block up at 1 block horizontal distance gives
     * -45. Living entities also get the yaw through the two extra setters.
     */
    private static void aimAt(Entity entity, Vec3 target) {
        Vec3 delta = target.m_82546_(entity.m_20182_());
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        float yaw = (float) (Math.atan2(delta.f_82481_, delta.f_82479_) * (180.0 / Math.PI)) - 90.0F;
        float pitch = (float) -(Math.atan2(delta.f_82480_, horizontal) * (180.0 / Math.PI));
        entity.m_146922_(yaw);
        entity.m_146926_(pitch);
        if (entity instanceof LivingEntity living) {
            living.m_5616_(yaw);
            living.m_5618_(yaw);
        }
    }

    /**
     * Forward input goes to the two forward field names and strafe is forced to zero; a name that
     * is absent on LivingEntity is silently skipped.
     */
    private static void setDriverInput(Entity recruit, float yaw, float pitch, float forward) {
        recruit.m_146922_(yaw);
        recruit.m_146926_(pitch);
        if (recruit instanceof LivingEntity living) {
            living.m_5616_(yaw);
            living.m_5618_(yaw);
            // Movement input fields, tried under both obfuscated and mapped names
            setFloatField(living, "f_20902_", forward);
            setFloatField(living, "zza", forward);
            setFloatField(living, "f_20900_", 0.0F);
            setFloatField(living, "xxa", 0.0F);
        }
    }

    /**
     * Example: 0.03 sets hover true with ascending and descending false; 0.5 sets ascending true
     * with hover false.
     */
    private static void setAirVerticalInput(Entity vehicle, double vertical) {
        vehicle.getPersistentData().m_128347_("VerticalMovement", vertical);
        vehicle.getPersistentData().m_128379_("hover", Math.abs(vertical) < 0.05);
        vehicle.getPersistentData().m_128379_("ascending", vertical > 0.05);
        vehicle.getPersistentData().m_128379_("descending", vertical < -0.05);
    }

    /**
     * Looks the field up on LivingEntity itself, not the runtime subclass, and makes it accessible
     * before writing; all failures are swallowed.
     */
    private static void setFloatField(Object target, String fieldName, float value) {
        try {
            Field field = LivingEntity.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.setFloat(target, value);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
    }

    /**
     * Only a Boolean true counts; a missing method, exception or null result all read as false.
     */
    private static boolean callBoolean(Object target, String method) {
        Object value = call(target, method);
        return value instanceof Boolean bool && bool;
    }

    /**
     * Calls a public no-argument method, inherited ones included, on the runtime class. A missing
     * method, a thrown exception and a genuine null return all come back as null.
     */
    private static Object call(Object target, String method) {
        try {
            Method reflected = target.getClass().getMethod(method);
            return reflected.invoke(target);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    /**
     * getMethod needs an exact parameter-type match, so a method declared with a wider parameter
     * type is not found.
     */
    private static Object call(Object target, String method, Class<?> parameterType, Object value) {
        try {
            Method reflected = target.getClass().getMethod(method, parameterType);
            return reflected.invoke(target, value);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            return null;
        }
    }

    private static Object call(Object target, String method, String value) {
        return call(target, method, String.class, value);
    }

    /**
     * Adds the vehicle's m_20149_ id to the owner's PlayerTeam through the level's m_6188_
     * scoreboard once per vehicle. The synced flag is set only after joining, so an owner without
     * a team is retried on every scan.
     */
    private static void syncVehicleFaction(ServerLevel level, Entity vehicle, Entity recruit) {
        if (vehicle.getPersistentData().m_128471_("lxr_faction_synced")) {
            return;
        }
        ServerPlayer owner = getOwner(level, recruit);
        if (owner == null) {
            return;
        }
        if (owner.m_5647_() instanceof PlayerTeam playerTeam) {
            level.m_6188_().m_6546_(vehicle.m_20149_(), playerTeam);
            vehicle.getPersistentData().m_128379_("lxr_faction_synced", true);
        }
    }

    /**
     * Deploys the parachute for a recruit that has fallen at least 10 blocks while wearing
     * parachute_backpack_chestplate whose tag lacks ChuteDelpoyed. The transport mod's procedure
     * is run first, and the 600-tick effect with amplifier 0 and no ambient or visible flags
     * follows only if it doesn't throw.
     */
    private static void autoDeployParachute(ServerLevel level, Entity recruit) {
        if (!(recruit instanceof LivingEntity living)) {
            return;
        }
        if (!LxrConfig.RECRUIT_AUTO_PARACHUTE.get()) {
            return;
        }
        // Since this pass runs only on scan ticks, the 10-block threshold is checked at interval
        // granularity and a fast fall may be caught later.
        if (recruit.f_19789_ < 10.0F) {
            return;
        }

        ItemStack chest = living.m_6844_(EquipmentSlot.CHEST);
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(chest.m_41720_());
        if (id == null || !id.m_135815_().equals("parachute_backpack_chestplate")) {
            return;
        }
        if (chest.m_41784_().m_128471_("ChuteDelpoyed")) {
            return;
        }

        try {
            Class<?> procedure = Class.forName("net.mcreator.laendlitransport.procedures.ParachuteTriggeredProcedure");
            Method execute = procedure.getMethod(
                    "execute",
                    LevelAccessor.class,
                    double.class,
                    double.class,
                    double.class,
                    Entity.class
            );
            execute.invoke(null, level, recruit.m_20185_(), recruit.m_20186_(), recruit.m_20189_(), recruit);
            living.m_7292_(new MobEffectInstance(MobEffects.f_19591_, 600, 0, false, false));
        } catch (Exception ignored) {
        }
    }
}
