package com.welrelix.laendlirecruits.vehicle;

import com.talhanation.recruits.entities.RecruitEntity;
import com.welrelix.laendlirecruits.example.ExampleServer;

import java.util.HashMap;
import java.util.stream.StreamSupport;

import net.mcreator.laendlitransport.entity.VehicleEntity;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.RegistryObject;

/** A new world of the example's host, with its player, where a test places Laendli vehicles and recruits. */
final class TestWorld {
    /**
     * Each TestWorld gets its own empty world data, so saved settings never carry from one test to
     * another.
     */
    final ExampleServer host = new ExampleServer(new HashMap<>());
    final ServerLevel level = host.server.m_129783_();

    VehicleEntity vehicle(RegistryObject<EntityType<VehicleEntity>> type, double x, double y, double z) {
        VehicleEntity vehicle = new VehicleEntity(type.get(), level);
        vehicle.setPos(x, y, z);
        level.m_7967_(vehicle);
        return vehicle;
    }

    RecruitEntity recruit(double x, double y, double z) {
        RecruitEntity recruit = new RecruitEntity(level);
        recruit.setPos(x, y, z);
        level.m_7967_(recruit);
        return recruit;
    }

    /** A recruit of the host's player, seated as the vehicle's driver. */
    RecruitEntity driver(VehicleEntity vehicle) {
        RecruitEntity recruit = recruit(vehicle.m_20185_(), vehicle.m_20186_(), vehicle.m_20189_());
        // The tests rely on this owner: the host player's /lxr settings and team reach the vehicle
        // through it.
        recruit.setOwnerUUID(host.player.m_20148_());
        recruit.startRiding(vehicle);
        return recruit;
    }

    /** Ticks the server; with the default scan interval of 2, every second tick is a scan. */
    void tick(int ticks) {
        // With a scan every second tick, tick(2) holds exactly one scan and tick(30) holds 15.
        for (int tick = 0; tick < ticks; tick++) {
            host.server.tick();
        }
    }

    long count(Class<?> entityClass) {
        // isInstance also counts subclasses of entityClass.
        return StreamSupport.stream(level.m_8583_().spliterator(), false).filter(entityClass::isInstance).count();
    }
}
