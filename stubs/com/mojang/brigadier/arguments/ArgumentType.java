// Stand-in for Mojang's Brigadier ArgumentType (not the real library): parses one word of a command line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Takes a whole token here; Brigadier parses from a StringReader.
     */
    T parse(String token) throws CommandSyntaxException;
}
