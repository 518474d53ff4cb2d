/*
 * Tests that a server start adds the Laendli vehicle ids to the Recruits mount whitelist, and that
 * the LxrConfig switch turns this off. Before each test the mod is constructed and the static
 * whitelist and MOUNTS list are reset to two vanilla mounts, because otherwise they would carry
 * over from earlier tests.
 */
package com.welrelix.laendlirecruits.recruits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talhanation.recruits.config.RecruitsServerConfig;
import com.welrelix.laendlirecruits.LaendliRecruitsCompat;
import com.welrelix.laendlirecruits.config.LxrConfig;
import com.welrelix.laendlirecruits.vehicle.LaendliIds;

import java.util.HashMap;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RecruitsConfigBridgeTest {
    private static final List<String> VANILLA_MOUNTS = List.of("minecraft:horse", "minecraft:donkey");

    @BeforeEach
    void startModWithRecruitsConfigAsShipped() {
        new LaendliRecruitsCompat();
        RecruitsServerConfig.MountWhiteList.set(VANILLA_MOUNTS);
        // retainAll removes any vehicle ids that an earlier test added to MOUNTS, leaving only the
        // two vanilla entries.
        RecruitsServerConfig.MOUNTS.retainAll(VANILLA_MOUNTS);
    }

    private static void startServer() {
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(new MinecraftServer(new HashMap<>())));
    }

    @Test
    void laendliVehiclesJoinTheMountWhitelistOnceAtServerStart() {
        // Two starts check that the ids are added only once: the size must be 2 plus the number of
        // vehicle paths, not 2 plus twice that number.
        startServer();
        startServer();

        List<String> vehicleIds = LaendliIds.VEHICLE_PATHS.stream().map(path -> "laendli_transport:" + path).toList();
        List<String> whitelist = RecruitsServerConfig.MountWhiteList.get();
        assertEquals(VANILLA_MOUNTS, whitelist.subList(0, VANILLA_MOUNTS.size()));
        assertEquals(VANILLA_MOUNTS.size() + vehicleIds.size(), whitelist.size());
        assertTrue(whitelist.containsAll(vehicleIds));
        assertEquals(VANILLA_MOUNTS.size() + vehicleIds.size(), RecruitsServerConfig.MOUNTS.size());
        assertTrue(RecruitsServerConfig.MOUNTS.containsAll(vehicleIds));
        // The saved config value must equal the live whitelist, so the added ids also reach the
        // stored Recruits config.
        assertEquals(whitelist, RecruitsServerConfig.SERVER.getSavedValues().get("Mounts.MountWhiteList"));
    }

    @Test
    void recruitsConfigIsLeftAloneWhenTheSyncIsOff() {
        LxrConfig.AUTO_ADD_RECRUITS_MOUNT_WHITELIST.set(false);
        try {
            startServer();
            assertEquals(VANILLA_MOUNTS, RecruitsServerConfig.MountWhiteList.get());
            assertEquals(VANILLA_MOUNTS, RecruitsServerConfig.MOUNTS);
        } finally {
            LxrConfig.AUTO_ADD_RECRUITS_MOUNT_WHITELIST.set(true);
        }
    }
}
