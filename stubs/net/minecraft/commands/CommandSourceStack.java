// Stand-in for Minecraft 1.20.1's CommandSourceStack (not the real game): who runs a command (a player, or none for
// the console) and where its replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final Consumer<Component> output;

    public CommandSourceStack(ServerPlayer player, Consumer<Component> output) {
        this.player = player;
        this.output = output;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        output.accept(message.get());
    }
}
