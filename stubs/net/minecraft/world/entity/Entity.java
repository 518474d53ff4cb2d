// Stand-in for Minecraft 1.20.1's Entity (not the real game): position, motion, rotation, passengers, team,
// Forge's persistent data and capabilities. It does not move by itself: nothing here simulates physics.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public abstract class Entity {
    public float f_19789_;

    private final EntityType<?> type;
    private final Level level;
    private final List<Entity> passengers = new ArrayList<>();
    private final CompoundTag persistentData = new CompoundTag();
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String m_20149_() {
        return uuid.toString();
    }

    public String getScoreboardName() {
        return m_20149_();
    }

    public boolean m_6084_() {
        return !removed;
    }

    /**
     * Only sets a flag in this stub: the entity stays in its Level's entity list and m_45933_
     * still returns it. In the game, a discarded entity leaves the level.
     */
    public void discard() {
        removed = true;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public AABB m_20191_() {
        double halfWidth = type.width() / 2.0;
        return new AABB(m_20185_() - halfWidth, m_20186_(), m_20189_() - halfWidth,
                m_20185_() + halfWidth, m_20186_() + type.height(), m_20189_() + halfWidth);
    }

    public double m_20280_(Entity other) {
        return position.m_82546_(other.position).m_82556_();
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /** The unit vector the entity looks along, from its yaw and pitch. */
    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Copies the vehicle's position once and returns nothing. Later moves of the vehicle leave the
     * passenger behind, unlike the game, which repositions riders every tick and reports whether
     * mounting succeeded.
     */
    public void startRiding(Entity vehicle) {
        vehicle.passengers.add(this);
        position = vehicle.position;
    }

    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    public Entity m_6688_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public Team m_5647_() {
        return level.m_6188_().getPlayersTeam(getScoreboardName());
    }

    public boolean m_7307_(Entity other) {
        Team team = m_5647_();
        return team != null && team == other.m_5647_();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /**
     * Always empty in this stub. Forge answers with the capabilities attached to the entity.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        return LazyOptional.empty();
    }
}
