// Stand-in for Brigadier, written for this mod.
package com.mojang.brigadier.exceptions;

/** Unknown, incomplete or malformed command input. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
