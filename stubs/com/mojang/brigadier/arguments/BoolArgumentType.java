// Stand-in for Mojang's Brigadier BoolArgumentType (not the real library).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class BoolArgumentType implements ArgumentType<Boolean> {
    private BoolArgumentType() {
    }

    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    /**
     * Brigadier parses from a StringReader; this stub takes one whole token instead.
     */
    @Override
    public Boolean parse(String token) throws CommandSyntaxException {
        if (!token.equals("true") && !token.equals("false")) {
            throw new CommandSyntaxException("Invalid bool, expected true or false but found '" + token + "'");
        }
        return Boolean.parseBoolean(token);
    }
}
