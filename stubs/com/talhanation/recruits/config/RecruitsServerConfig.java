// Stand-in for the Recruits mod's RecruitsServerConfig (not the real mod): its SERVER spec with the MountWhiteList
// value, and the MOUNTS list, built the way a Forge config class builds them.
package com.talhanation.recruits.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

public class RecruitsServerConfig {
    public static final ForgeConfigSpec SERVER;
    public static final List<String> MOUNTS = new ArrayList<>(List.of("minecraft:horse", "minecraft:donkey"));
    public static final ForgeConfigSpec.ConfigValue<List<String>> MountWhiteList;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        builder.push("Mounts");
        MountWhiteList = builder
                .comment("Entities that recruits may mount.")
                .define("MountWhiteList", List.copyOf(MOUNTS));
        builder.pop();
        SERVER = builder.build();
    }
}
