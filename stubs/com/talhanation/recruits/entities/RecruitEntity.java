// Stand-in for the Recruits mod's recruit entity (not the real mod): a Mob with an owner, follow / move-to-position /
// hold-position orders and an inventory, with only the members that Laendli Recruits Compat calls on it.
package com.talhanation.recruits.entities;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class RecruitEntity extends Mob {
    private static final EntityType<RecruitEntity> TYPE = new EntityType<>(0.6F, 1.95F);

    private final SimpleContainer inventory = new SimpleContainer(18);
    private UUID ownerUUID;
    private boolean shouldFollow;
    private BlockPos movePos;
    private Vec3 holdPos;

    public RecruitEntity(Level level) {
        super(TYPE, level);
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public boolean getShouldFollow() {
        return shouldFollow;
    }

    public void setShouldFollow(boolean shouldFollow) {
        this.shouldFollow = shouldFollow;
    }

    public boolean getShouldMovePos() {
        return movePos != null;
    }

    public BlockPos getMovePos() {
        return movePos;
    }

    public void setMovePos(BlockPos movePos) {
        this.movePos = movePos;
    }

    public boolean getShouldHoldPos() {
        return holdPos != null;
    }

    public Vec3 getHoldPos() {
        return holdPos;
    }

    public void setHoldPos(Vec3 holdPos) {
        this.holdPos = holdPos;
    }

    public SimpleContainer getInventory() {
        return inventory;
    }
}
