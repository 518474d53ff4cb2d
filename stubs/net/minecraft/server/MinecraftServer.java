// Stand-in for Minecraft 1.20.1's MinecraftServer (not the real game): one flat overworld, its players, a tick that
// posts TickEvent.LevelTickEvent around the level's time step, and saving of the world's SavedData into worldData.
package net.minecraft.server;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel overworld;

    /** Starts a server on a world's saved data (SavedData id to tag); an empty map is a new world. */
    public MinecraftServer(Map<String, CompoundTag> worldData) {
        overworld = new ServerLevel(this, new DimensionDataStorage(worldData));
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, overworld));
        overworld.tickTime();
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, overworld));
    }

    public void saveEverything() {
        overworld.m_8895_().save();
    }
}
