/*
 * At server start, when the config option allows it, adds the Laendli vehicle ids to the Recruits
 * mod's mount whitelist through reflection and saves that config. Every reflective step sits in
 * one try, so a missing class or field stops the sync without an error.
 */
package com.welrelix.laendlirecruits.recruits;

import com.welrelix.laendlirecruits.config.LxrConfig;
import com.welrelix.laendlirecruits.vehicle.LaendliIds;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class RecruitsConfigBridge {
    private RecruitsConfigBridge() {
    }

    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        if (!LxrConfig.AUTO_ADD_RECRUITS_MOUNT_WHITELIST.get()) {
            return;
        }
        syncMountWhitelist();
    }

    private static void syncMountWhitelist() {
        try {
            Class<?> configClass = Class.forName("com.talhanation.recruits.config.RecruitsServerConfig");
            Field whitelistField = configClass.getField("MountWhiteList");
            @SuppressWarnings("unchecked")
            ForgeConfigSpec.ConfigValue<List<String>> whitelist =
                    (ForgeConfigSpec.ConfigValue<List<String>>) whitelistField.get(null);

            // A LinkedHashSet keeps the existing order and drops duplicates, so ids that are
            // already listed, such as those added on a previous start, are not added twice.
            Set<String> merged = new LinkedHashSet<>(whitelist.get());
            LaendliIds.VEHICLE_PATHS.forEach(path -> merged.add("laendli_transport:" + path));
            whitelist.set(new ArrayList<>(merged));

            Field mountsField = configClass.getField("MOUNTS");
            Object mounts = mountsField.get(null);
            // MOUNTS is changed in place, and only when it is a List, by adding each merged id it
            // lacks.
            if (mounts instanceof List<?>) {
                @SuppressWarnings("unchecked")
                List<String> mutableMounts = (List<String>) mounts;
                merged.forEach(id -> {
                    if (!mutableMounts.contains(id)) {
                        mutableMounts.add(id);
                    }
                });
            }
            Field serverField = configClass.getField("SERVER");
            Object serverSpec = serverField.get(null);
            // save is looked up on the runtime class of the SERVER object and called with no
            // arguments.
            Method save = serverSpec.getClass().getMethod("save");
            save.invoke(serverSpec);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Recruits is absent or its config layout differs; the sync is skipped.
        }
    }
}
