// Stand-in for Minecraft 1.20.1's ServerLevel (not the real game): the server side of a Level, with its data storage.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, DimensionDataStorage dataStorage) {
        super(server, false);
        this.dataStorage = dataStorage;
    }

    public Iterable<Entity> m_8583_() {
        return List.copyOf(entities);
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }
}
