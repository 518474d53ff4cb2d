/*
 * Builds the mod's Forge config spec once in a static block and exposes each option as a typed
 * value that other code reads through get. Options are grouped into a commands section and a
 * vehicleControl section, with one entry at the top level; a helper clamps a requested ground
 * distance to the configured bounds.
 */
package com.welrelix.laendlirecruits.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class LxrConfig {
    /**
     * Built last from the builder, so it holds every option defined above it.
     */
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue MIN_GROUND_TO_AIR_DISTANCE;
    public static final ForgeConfigSpec.IntValue MAX_GROUND_TO_AIR_DISTANCE;
    public static final ForgeConfigSpec.IntValue DEFAULT_GROUND_TO_AIR_DISTANCE;
    public static final ForgeConfigSpec.BooleanValue DEFAULT_TAKEOFF_ALLOWED;

    public static final ForgeConfigSpec.IntValue CONTROL_SCAN_INTERVAL_TICKS;
    public static final ForgeConfigSpec.DoubleValue GROUND_SPEED;
    public static final ForgeConfigSpec.DoubleValue AIR_SPEED;
    public static final ForgeConfigSpec.DoubleValue ARRIVAL_DISTANCE;
    public static final ForgeConfigSpec.BooleanValue AUTO_REFILL_AMMO_FROM_RECRUIT_INVENTORY;
    public static final ForgeConfigSpec.BooleanValue AUTO_ADD_RECRUITS_MOUNT_WHITELIST;

    public static final ForgeConfigSpec.BooleanValue RECRUIT_AUTO_PARACHUTE;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // Each push opens a section that holds the keys defined before the matching pop; without
        // that pop, later options would nest under it.
        builder.push("commands");
        MIN_GROUND_TO_AIR_DISTANCE = builder
                .comment("Minimum accepted value for /lxr groundtoairdistance.")
                .defineInRange("minGroundToAirDistance", 4, 0, 255);
        MAX_GROUND_TO_AIR_DISTANCE = builder
                .comment("Maximum accepted value for /lxr groundtoairdistance.")
                .defineInRange("maxGroundToAirDistance", 96, 1, 512);
        DEFAULT_GROUND_TO_AIR_DISTANCE = builder
                .comment("Default per-player air vehicle height above terrain.")
                .defineInRange("defaultGroundToAirDistance", 24, 0, 512);
        DEFAULT_TAKEOFF_ALLOWED = builder
                .comment("Default per-player value for /lxr takeoff.")
                .define("defaultTakeoffAllowed", true);
        builder.pop();

        builder.push("vehicleControl");
        CONTROL_SCAN_INTERVAL_TICKS = builder
                .comment("How often the addon scans mounted recruits and applies Laendli vehicle control.")
                .defineInRange("controlScanIntervalTicks", 2, 1, 20);
        GROUND_SPEED = builder.defineInRange("groundSpeed", 0.22D, 0.01D, 2.0D);
        AIR_SPEED = builder.defineInRange("airSpeed", 0.28D, 0.01D, 2.0D);
        ARRIVAL_DISTANCE = builder.defineInRange("arrivalDistance", 2.5D, 0.5D, 16.0D);
        AUTO_REFILL_AMMO_FROM_RECRUIT_INVENTORY = builder
                .comment("Move matching Laendli ammo items from a mounted recruit inventory into empty vehicle/turret ammo slots.")
                .define("autoRefillAmmoFromRecruitInventory", true);
        AUTO_ADD_RECRUITS_MOUNT_WHITELIST = builder
                .comment("Append Laendli vehicle ids to Recruits MountWhiteList at server start.")
                .define("autoAddRecruitsMountWhitelist", true);
        // After this pop the parachute option sits at the top level, outside both sections.
        builder.pop();
        RECRUIT_AUTO_PARACHUTE = builder
                .comment("Allow recruits to automatically deploy parachutes when falling")
                .define("recruitAutoParachute", true);

        SPEC = builder.build();
    }

    private LxrConfig() {
    }

    public static int clampGroundToAirDistance(int value) {
        int min = MIN_GROUND_TO_AIR_DISTANCE.get();
        // Raising max to at least min keeps the range non-empty: with min 50 and max 10, every
        // input returns 50.
        int max = Math.max(min, MAX_GROUND_TO_AIR_DISTANCE.get());
        // Inside the range the value passes through unchanged; outside it, the value snaps to the
        // nearer bound.
        return Math.max(min, Math.min(max, value));
    }
}
