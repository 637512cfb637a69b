// Stand-in for Brigadier, written for this mod.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;

/** A node that parses one word with its argument type and stores it under its name. */
public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    @Override RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }

    @Override public CommandNode<S> build() {
        return withChildren(new CommandNode<>(name, type, requirement, command));
    }
}
