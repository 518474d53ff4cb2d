/*
 * Tests the mod's /lxr commands through the example host. Each test sends a command line as the
 * host's player, then reads the stored airship settings for that player from the overworld's saved
 * data. The shared worldData map lets one test start a second host on what the first one saved,
 * and lets another test show that failed console commands leave nothing to save. One test also
 * checks that the mod's metadata names its id and that a common config with LxrConfig.SPEC gets
 * registered.
 */
package com.welrelix.laendlirecruits.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.welrelix.laendlirecruits.LaendliRecruitsCompat;
import com.welrelix.laendlirecruits.config.LxrConfig;
import com.welrelix.laendlirecruits.config.PlayerAirshipSettings;
import com.welrelix.laendlirecruits.example.ExampleServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class LxrCommandsTest {
    /**
     * A field, so that a second ExampleServer built on the same map sees what the first one saved;
     * it starts empty, so the host begins as a new world.
     */
    private final Map<String, CompoundTag> worldData = new HashMap<>();
    private final ExampleServer host = new ExampleServer(worldData);

    /**
     * Looks up the host player's entry in the overworld's PlayerAirshipSettings, so a test can
     * compare what a command reported with what was stored.
     */
    private static PlayerAirshipSettings.Entry settings(ExampleServer server) {
        return PlayerAirshipSettings.get(server.server.m_129783_()).get(server.player.m_20148_());
    }

    @Test
    void modIsFoundByForgeAndRegistersItsCommonConfig() throws IOException {
        try (InputStream modsToml = LaendliRecruitsCompat.class.getResourceAsStream("/META-INF/mods.toml")) {
            String text = new String(modsToml.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text.contains("modId=\"" + LaendliRecruitsCompat.MOD_ID + "\""));
        }
        assertEquals(LaendliRecruitsCompat.MOD_ID, LaendliRecruitsCompat.class.getAnnotation(Mod.class).value());
        assertTrue(ModLoadingContext.get().getConfigs().stream()
                .anyMatch(config -> config.getType() == ModConfig.Type.COMMON && config.getSpec() == LxrConfig.SPEC));
    }

    @Test
    void groundToAirDistanceIsStoredClampedToTheConfiguredRange() {
        assertEquals("Laendli recruit air vehicle ground distance set to 40 blocks. Range: 4-96",
                host.run(host.player, "/lxr groundtoairdistance 40"));
        assertEquals(40, settings(host).groundToAirDistance());

        // 1000 is above the top of the range, so both the reply and the stored value become 96,
        // not 1000.
        assertEquals("Laendli recruit air vehicle ground distance set to 96 blocks. Range: 4-96",
                host.run(host.player, "/lxr groundtoairdistance 1000"));
        assertEquals(96, settings(host).groundToAirDistance());
    }

    @Test
    void takeoffPermissionIsStored() {
        assertEquals("Laendli recruit air vehicle takeoff set to false.", host.run(host.player, "/lxr takeoff false"));
        assertFalse(settings(host).takeoffAllowed());
    }

    @Test
    void settingsSurviveASaveAndARestart() {
        host.run(host.player, "/lxr groundtoairdistance 40");
        host.run(host.player, "/lxr takeoff false");
        // Saving writes the settings into worldData; the new host below starts from that same map,
        // so its entry must read back as 40 and false.
        host.server.saveEverything();

        assertEquals(new PlayerAirshipSettings.Entry(40, false), settings(new ExampleServer(worldData)));
    }

    @Test
    void consoleCommandFailsAndStoresNothing() {
        // A null sender runs the line as the console; ExampleServer.run turns the
        // CommandSyntaxException into this "Error: " text.
        assertTrue(host.run(null, "/lxr groundtoairdistance 40").startsWith("Error: A player is required"));
        assertTrue(host.run(null, "/lxr takeoff false").startsWith("Error: A player is required"));
        host.server.saveEverything();
        // An empty map after saving shows that neither failed command created a settings entry.
        assertTrue(worldData.isEmpty());
    }
}
