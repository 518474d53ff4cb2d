// Stand-in for Minecraft 1.20.1's EntityType (not the real game): a kind of entity and its size.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;

public final class EntityType<T extends Entity> {
    public static final EntityType<ServerPlayer> PLAYER = new EntityType<>(0.6F, 1.8F);

    private final float width;
    private final float height;

    public EntityType(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }
}
