/*
 * Classifies resource ids from one mod by namespace and path. Three immutable path sets back three
 * predicates; each predicate needs a non-null id whose namespace equals MOD_ID and whose path is
 * in its set. Every air path is also a vehicle path, so any id that passes isAirVehicle also
 * passes isLaendliVehicle.
 */
package com.welrelix.laendlirecruits.vehicle;

import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Laendli Transport resource id constants.
 */
public final class LaendliIds {

    /**
     * Namespace matched exactly and case-sensitively, so "minecraft:truck" is rejected.
     */
    public static final String MOD_ID = "laendli_transport";

    /** Vehicle paths from Laendli Transport. */
    public static final Set<String> VEHICLE_PATHS = Set.of(
            "truck","truck_1","truck_2","truck_2_a","truck_2_b","truck_1_b",
            "halftrack","halftrack_sleigh","bike","roadmaker","drill_vehicle",
            "tank","tank_light","tank_animal",
            "boat_1","boat_2","submersible","dreadnought",
            "airship","aircoupe","airship_police","ghastship","bombship","war_aircoupe","balloonship",
            "plugturret","plugcannon","plug_pom_pom","wheeledcannon","boxcannon","dreadnought_turret"
    );

    /** Air-class subset of the vehicle paths. */
    public static final Set<String> AIR_VEHICLE_PATHS = Set.of(
            "airship","aircoupe","airship_police","ghastship","bombship","war_aircoupe","balloonship"
    );

    /** Ammunition item paths. */
    public static final Set<String> AMMO_ITEM_PATHS = Set.of(
            "ammunitin_rifle","ammunition_handguns","ammunition_shotgun","ammunition_musket",
            "ammunition_cannon_1","ammunition_cannon_2","ammunition_cannon_2_fuse",
            "ammunition_cannoncharge","ammunition_explosive",
            "magazinepistol","magazine_mg","tnt_bomb"
    );

    /**
     * No instances; only the static members are used.
     */
    private LaendliIds() {}

    /**
     * Null is rejected before any call on id; for example "laendli_transport:tank" passes and
     * "laendli_transport:sword" fails.
     */
    public static boolean isLaendliVehicle(ResourceLocation id) {
        return id != null && MOD_ID.equals(id.m_135827_()) && VEHICLE_PATHS.contains(id.m_135815_());
    }

    public static boolean isAirVehicle(ResourceLocation id) {
        return id != null && MOD_ID.equals(id.m_135827_()) && AIR_VEHICLE_PATHS.contains(id.m_135815_());
    }

    /**
     * Paths are compared as exact strings, so each entry must match the registered item path
     * character for character.
     */
    public static boolean isAmmo(ResourceLocation id) {
        return id != null && MOD_ID.equals(id.m_135827_()) && AMMO_ITEM_PATHS.contains(id.m_135815_());
    }
}
