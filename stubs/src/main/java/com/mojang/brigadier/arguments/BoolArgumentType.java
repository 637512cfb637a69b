// Stand-in for Brigadier, written for this mod.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** true or false. */
public class BoolArgumentType implements ArgumentType<Boolean> {

    public static BoolArgumentType bool() {
        return new BoolArgumentType();
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }

    @Override
    public Boolean parse(String word) throws CommandSyntaxException {
        // Only the bare words match in this stub; Brigadier also accepts them quoted.
        if (word.equals("true")) return true;
        if (word.equals("false")) return false;
        throw new CommandSyntaxException("Expected true or false but found '" + word + "'");
    }
}
