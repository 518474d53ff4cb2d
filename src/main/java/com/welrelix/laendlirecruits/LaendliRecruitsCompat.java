/*
 * Sets up the mod when it is constructed: the common config spec is registered with the loading
 * context, and the command, Recruits-whitelist and vehicle classes are put on the Forge event bus
 * so that their static handlers receive server events.
 */
package com.welrelix.laendlirecruits;

import com.welrelix.laendlirecruits.command.LxrCommands;
import com.welrelix.laendlirecruits.config.LxrConfig;
import com.welrelix.laendlirecruits.recruits.RecruitsConfigBridge;
import com.welrelix.laendlirecruits.vehicle.VehicleBridgeEvents;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(LaendliRecruitsCompat.MOD_ID)
public final class LaendliRecruitsCompat {
    public static final String MOD_ID = "laendli_recruits_compat";

    public LaendliRecruitsCompat() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, LxrConfig.SPEC);
        // Registering the class, not an instance, means only its static handler methods are
        // subscribed.
        MinecraftForge.EVENT_BUS.register(LxrCommands.class);
        MinecraftForge.EVENT_BUS.register(RecruitsConfigBridge.class);
        MinecraftForge.EVENT_BUS.register(VehicleBridgeEvents.class);
    }
}
