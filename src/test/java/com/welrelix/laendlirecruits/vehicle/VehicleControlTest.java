/*
 * Seats recruits in Laendli vehicles in a fresh TestWorld and checks what they do after two ticks,
 * which hold one scan at the default interval. It checks the recruit's yaw and forward input and
 * flags in the vehicle's persistent data. The cases are following the owner, move and hold orders,
 * running without fuel, driving around a wall or an ally, airships climbing, hovering or sinking
 * as the /lxr settings say, and joining the owner's team.
 */
package com.welrelix.laendlirecruits.vehicle;

import static net.mcreator.laendlitransport.init.LaendliTransportModEntities.AIRSHIP;
import static net.mcreator.laendlitransport.init.LaendliTransportModEntities.TRUCK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talhanation.recruits.entities.RecruitEntity;

import java.util.UUID;

import net.mcreator.laendlitransport.entity.VehicleEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import org.junit.jupiter.api.Test;

/** Yaw is Minecraft's: 0 faces +z, -90 faces +x, 180 faces -z. The flat world's ground is at y 64. */
class VehicleControlTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own world, player and
     * saved settings.
     */
    private final TestWorld world = new TestWorld();

    /** The vehicle's driver, ordered to follow the owner, who stands at ownerX, ownerZ on the ground. */
    private RecruitEntity follower(VehicleEntity vehicle, double ownerX, double ownerZ) {
        RecruitEntity recruit = world.driver(vehicle);
        recruit.setShouldFollow(true);
        // The owner stands on the ground at y 64; tests move the player later to change the goal.
        world.host.player.setPos(ownerX, 64.0, ownerZ);
        return recruit;
    }

    /**
     * Fills the given block into a wall at z 2 that is 7 blocks wide (x -3 to 3) and 3 high (y 64
     * to 66), just ahead of a truck at z 0.5 heading toward +z; passing air clears the wall again.
     */
    private void wallAtZ2(BlockState state) {
        for (int x = -3; x <= 3; x++) {
            for (int y = 64; y <= 66; y++) {
                world.level.setBlock(new BlockPos(x, y, 2), state);
            }
        }
    }

    @Test
    void groundVehicleFollowsTheOwnerAndStopsOnArrival() {
        VehicleEntity truck = world.vehicle(TRUCK, 0.5, 64.0, 0.5);
        RecruitEntity recruit = follower(truck, 10.5, 0.5);
        world.tick(2);
        // The owner is 10 blocks east, so the recruit faces +x (yaw -90) with full forward input.
        assertEquals(-90.0F, recruit.m_146908_(), 0.01F);
        assertEquals(1.0F, recruit.f_20902_);
        assertTrue(truck.getPersistentData().m_128471_("lxr_recruit_controlled"));

        // The owner is now only 2 blocks away, which counts as arrived, so forward input drops to
        // 0.
        world.host.player.setPos(2.5, 64.0, 0.5);
        world.tick(2);
        assertEquals(0.0F, recruit.f_20902_);
    }

    @Test
    void moveOrderHeadsForTheFormationSlotAndHoldOrderForTheHoldPosition() {
        RecruitEntity mover = world.driver(world.vehicle(TRUCK, 0.5, 64.0, 0.5));
        mover.setUUID(new UUID(0L, 5L)); // formation slot 5: row 1, column 2, so 8 blocks east of the position
        mover.setMovePos(new BlockPos(0, 64, 20));
        RecruitEntity holder = world.driver(world.vehicle(TRUCK, 100.5, 64.0, 0.5));
        // The hold position is 20 blocks toward -z from the truck at x 100.5, so the holder faces
        // yaw 180, reported as -180.
        holder.setHoldPos(new Vec3(100.5, 64.0, -19.5));
        world.tick(2);
        // For a step of dx 8, dz 20, Minecraft yaw is -atan2(8, 20) in degrees, which is -21.80.
        assertEquals(-21.80F, mover.m_146908_(), 0.01F); // toward (+8, +20)
        assertEquals(1.0F, mover.f_20902_);
        assertEquals(-180.0F, holder.m_146908_(), 0.01F);
        assertEquals(1.0F, holder.f_20902_);
    }

    @Test
    void vehicleOutOfFuelGetsNoForwardInput() {
        VehicleEntity truck = world.vehicle(TRUCK, 0.5, 64.0, 0.5);
        RecruitEntity recruit = follower(truck, 30.5, 0.5);
        // Setting the fuel flag to false is enough to stop forward input, even with the owner 30
        // blocks away.
        truck.getPersistentData().m_128379_("fuel", false);
        world.tick(2);
        assertEquals(0.0F, recruit.f_20902_);
    }

    @Test
    void blockedGroundVehicleTurnsToAnOpenDirectionAndKeepsIt() {
        RecruitEntity recruit = follower(world.vehicle(TRUCK, 0.5, 64.0, 0.5), 0.5, 20.5);
        wallAtZ2(Blocks.STONE);
        world.tick(2);
        // 35 and 65 degrees off the owner's line still meet the wall; 95 degrees is the first open direction
        assertEquals(-265.0F, recruit.m_146908_(), 0.01F);
        assertEquals(1.0F, recruit.f_20902_);

        // Clearing the wall does not turn the truck back at once: the next scan keeps the open
        // heading it chose, -265, which is the same direction as 95.
        wallAtZ2(Blocks.AIR);
        world.tick(2);
        assertEquals(-265.0F, recruit.m_146908_(), 0.01F);
    }

    @Test
    void alliedVehicleAlongsidePushesTheHeadingAway() {
        RecruitEntity recruit = follower(world.vehicle(TRUCK, 0.5, 64.0, 0.5), 0.5, 20.5);
        // An allied truck 2 blocks east, driven by a recruit of the same owner.
        world.driver(world.vehicle(TRUCK, 2.5, 64.0, 0.5));
        world.tick(2);
        assertEquals(2.15F, recruit.m_146908_(), 0.01F); // turned a little west, away from the ally to the east
    }

    @Test
    void airVehicleWithoutOrdersClimbsToTheOwnersHeightThenHovers() {
        // The airship starts 6 blocks above the ground, below the default target of 64 + 24 = 88,
        // so it climbs.
        VehicleEntity airship = world.vehicle(AIRSHIP, 0.5, 70.0, 0.5);
        world.driver(airship);
        CompoundTag state = airship.getPersistentData();
        world.tick(2);
        assertEquals(1.0, state.m_128459_("VerticalMovement"), 1.0E-9); // toward 64 + 24 (the default)
        assertTrue(state.m_128471_("ascending"));
        assertFalse(state.m_128471_("hover"));

        // A ground distance of 6 moves the target to 64 + 6 = 70, where the airship started, so it
        // stops climbing and hovers.
        world.host.run(world.host.player, "/lxr groundtoairdistance 6");
        world.tick(2);
        assertEquals(0.0, state.m_128459_("VerticalMovement"), 1.0E-9);
        assertTrue(state.m_128471_("hover"));
    }

    @Test
    void airVehicleWithoutTakeoffSinksToTheGroundAndStopsMovingOn() {
        VehicleEntity airship = world.vehicle(AIRSHIP, 0.5, 70.0, 0.5);
        RecruitEntity recruit = follower(airship, 30.5, 0.5);
        world.tick(2);
        // Takeoff is allowed, so the airship heads for the owner 30 blocks east and climbs.
        assertEquals(1.0F, recruit.f_20902_);
        assertEquals(1.0, airship.getPersistentData().m_128459_("VerticalMovement"), 1.0E-9);

        world.host.run(world.host.player, "/lxr takeoff false");
        world.tick(2);
        // With takeoff off, the airborne vehicle gets no forward input and only sinks.
        assertEquals(0.0F, recruit.f_20902_);
        assertEquals(-0.575, airship.getPersistentData().m_128459_("VerticalMovement"), 1.0E-9); // toward 64.25
    }

    @Test
    void vehicleJoinsTheOwnersTeamOnceThereIsOne() {
        VehicleEntity truck = world.vehicle(TRUCK, 0.5, 64.0, 0.5);
        world.driver(truck);
        world.tick(2);
        // The owner has no team yet, so the vehicle has none either.
        assertNull(truck.m_5647_());

        // The player joins a new team, and the next scan puts the vehicle into that same team
        // object.
        PlayerTeam team = world.level.m_6188_().addPlayerTeam("blue");
        world.level.m_6188_().m_6546_(world.host.player.getScoreboardName(), team);
        world.tick(2);
        assertSame(team, truck.m_5647_());
    }
}
