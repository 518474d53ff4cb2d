/*
 * Registers the /lxr command tree, whose two branches each edit the calling player's entry in the
 * saved airship settings. groundtoairdistance clamps an integer to the configured range before
 * storing it and reports that range back, while takeoff stores a boolean.
 */
package com.welrelix.laendlirecruits.command;

import com.welrelix.laendlirecruits.config.LxrConfig;
import com.welrelix.laendlirecruits.config.PlayerAirshipSettings;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class LxrCommands {
    private LxrCommands() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("lxr")
                .then(Commands.m_82127_("groundtoairdistance")
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer())
                                .executes(context -> {
                                    CommandSourceStack source = context.getSource();
                                    // The command acts on the source's player, whose level and
                                    // UUID pick the settings entry.
                                    ServerPlayer player = source.m_81375_();
                                    int requested = IntegerArgumentType.getInteger(context, "value");
                                    // With the defaults 4 and 96, a request of 200 becomes 96 and
                                    // -5 becomes 4; the setter clamps again, which leaves the
                                    // value unchanged.
                                    int value = LxrConfig.clampGroundToAirDistance(requested);
                                    PlayerAirshipSettings.get(player.m_284548_()).setGroundToAirDistance(player.m_20148_(), value);
                                    // The feedback shows the configured min and max as they are
                                    // read, while the stored value uses the clamp, which raises
                                    // the maximum to the minimum when the config sets it lower.
                                    source.m_288197_(() -> Component.m_237113_("Laendli recruit air vehicle ground distance set to "
                                            + value + " blocks. Range: "
                                            + LxrConfig.MIN_GROUND_TO_AIR_DISTANCE.get() + "-"
                                            + LxrConfig.MAX_GROUND_TO_AIR_DISTANCE.get()), false);
                                    // The clamped distance is the command's result value.
                                    return value;
                                })))
                .then(Commands.m_82127_("takeoff")
                        .then(Commands.m_82129_("allowed", BoolArgumentType.bool())
                                .executes(context -> {
                                    CommandSourceStack source = context.getSource();
                                    ServerPlayer player = source.m_81375_();
                                    boolean allowed = BoolArgumentType.getBool(context, "allowed");
                                    PlayerAirshipSettings.get(player.m_284548_()).setTakeoffAllowed(player.m_20148_(), allowed);
                                    source.m_288197_(() -> Component.m_237113_("Laendli recruit air vehicle takeoff set to " + allowed + "."), false);
                                    // The result is 1 when takeoff is allowed and 0 when it is
                                    // not.
                                    return allowed ? 1 : 0;
                                }))));
    }
}
