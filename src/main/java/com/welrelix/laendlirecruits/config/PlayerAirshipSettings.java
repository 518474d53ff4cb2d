/*
 * Keeps each player's ground-to-air distance and takeoff flag, keyed by UUID, as saved world data.
 * Commands fetch it through the static get and change a player's record through the setters, and
 * the overridden write method stores the map in a players compound that load reads back.
 */
package com.welrelix.laendlirecruits.config;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class PlayerAirshipSettings extends SavedData {
    private static final String ID = "lxr_player_airship_settings";
    private final Map<UUID, Entry> entries = new HashMap<>();

    public static PlayerAirshipSettings get(ServerLevel level) {
        // Resolved through the level's server with a fixed id, using load when stored data exists
        // and the constructor when none does.
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                PlayerAirshipSettings::load,
                PlayerAirshipSettings::new,
                ID);
    }

    public static PlayerAirshipSettings load(CompoundTag tag) {
        PlayerAirshipSettings data = new PlayerAirshipSettings();
        CompoundTag players = tag.m_128469_("players");
        for (String key : players.m_128431_()) {
            try {
                UUID uuid = UUID.fromString(key);
                CompoundTag entryTag = players.m_128469_(key);
                // Stored values are taken as they are and are not clamped against the current
                // config.
                data.entries.put(uuid, new Entry(
                        entryTag.m_128451_("groundToAirDistance"),
                        entryTag.m_128471_("takeoffAllowed")));
            } catch (IllegalArgumentException ignored) {
                // keys that are not UUIDs are skipped
            }
        }
        return data;
    }

    public Entry get(UUID uuid) {
        // The first lookup for a player stores an entry built from the config defaults, with the
        // distance clamped, so later calls see the same record.
        return entries.computeIfAbsent(uuid, ignored -> new Entry(
                LxrConfig.clampGroundToAirDistance(LxrConfig.DEFAULT_GROUND_TO_AIR_DISTANCE.get()),
                LxrConfig.DEFAULT_TAKEOFF_ALLOWED.get()));
    }

    public void setGroundToAirDistance(UUID uuid, int value) {
        Entry old = get(uuid);
        // Entry is an immutable record, so the old one is read only to carry its takeoff flag over
        // into the replacement.
        entries.put(uuid, new Entry(LxrConfig.clampGroundToAirDistance(value), old.takeoffAllowed));
        m_77762_();
    }

    public void setTakeoffAllowed(UUID uuid, boolean value) {
        Entry old = get(uuid);
        entries.put(uuid, new Entry(old.groundToAirDistance, value));
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag players = new CompoundTag();
        entries.forEach((uuid, entry) -> {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128405_("groundToAirDistance", entry.groundToAirDistance);
            entryTag.m_128379_("takeoffAllowed", entry.takeoffAllowed);
            players.m_128365_(uuid.toString(), entryTag);
        });
        tag.m_128365_("players", players);
        return tag;
    }

    public record Entry(int groundToAirDistance, boolean takeoffAllowed) {
    }
}
