// Stand-in for Brigadier, written for this mod.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Parses one word of input into an argument value. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
