// Stand-in for Minecraft 1.20.1's DimensionDataStorage (not the real game): the SavedData of a level, loaded from and
// saved into the world's data map (id to tag) instead of data/<id>.dat files.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> files;

    public DimensionDataStorage(Map<String, CompoundTag> files) {
        this.files = files;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String id) {
        return (T) cache.computeIfAbsent(id, key -> files.containsKey(key) ? load.apply(files.get(key)) : create.get());
    }

    public void save() {
        cache.forEach((id, data) -> {
            if (data.isDirty()) {
                files.put(id, data.m_7176_(new CompoundTag()));
                data.setDirty(false);
            }
        });
    }
}
