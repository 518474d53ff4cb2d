package com.welrelix.laendlirecruits.example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.talhanation.recruits.entities.RecruitEntity;
import com.welrelix.laendlirecruits.LaendliRecruitsCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.mcreator.laendlitransport.entity.VehicleEntity;
import net.mcreator.laendlitransport.init.LaendliTransportModEntities;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;

/**
 * The start: does the host's part, and no more, on the stand-ins under stubs/ (not the real Minecraft or Forge).
 * It constructs the mod as Forge would, starts a server with a flat overworld and one player, posts
 * ServerAboutToStartEvent and RegisterCommandsEvent, and runs each line of standard input as that player's command.
 * Then it seats a recruit of the player's, ordered to follow, in an airship some way off, ticks the world 20 times and
 * prints how the recruit flies it. It is not part of the mod's jar.
 */
public final class ExampleServer {
    public final MinecraftServer server;
    public final ServerPlayer player;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Starts a server on a world's saved data; an empty map is a new world. */
    public ExampleServer(Map<String, CompoundTag> worldData) {
        new LaendliRecruitsCompat();
        server = new MinecraftServer(worldData);
        player = new ServerPlayer(server.m_129783_(), "Player");
        player.setPos(0.5, 64.0, 0.5);
        server.m_6846_().placeNewPlayer(player);
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Runs a command line as the player given, or as the console for null; returns the reply or the error. */
    public String run(ServerPlayer sender, String line) {
        StringBuilder reply = new StringBuilder();
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line,
                    new CommandSourceStack(sender, message -> reply.append(message.getString())));
            return reply.toString();
        } catch (CommandSyntaxException e) {
            return "Error: " + e.getMessage();
        }
    }

    public static void main(String[] args) throws IOException {
        ExampleServer example = new ExampleServer(new HashMap<>());
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank()) {
                System.out.println(example.run(example.player, line.trim()));
            }
        }

        ServerLevel level = example.server.m_129783_();
        VehicleEntity airship = new VehicleEntity(LaendliTransportModEntities.AIRSHIP.get(), level);
        airship.setPos(24.5, 70.0, 0.5);
        RecruitEntity recruit = new RecruitEntity(level);
        recruit.setOwnerUUID(example.player.m_20148_());
        recruit.setShouldFollow(true);
        recruit.startRiding(airship);
        level.m_7967_(airship);
        level.m_7967_(recruit);
        for (int tick = 0; tick < 20; tick++) {
            example.server.tick();
        }
        CompoundTag state = airship.getPersistentData();
        System.out.printf("Airship at y %.1f, ground at y 64: VerticalMovement %.2f, hover %b; recruit yaw %.1f, forward %.1f%n",
                airship.m_20186_(), state.m_128459_("VerticalMovement"), state.m_128471_("hover"),
                recruit.m_146908_(), recruit.f_20902_);
    }
}
