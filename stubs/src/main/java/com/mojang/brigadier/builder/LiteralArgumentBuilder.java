// Stand-in for Brigadier, written for this mod.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.tree.CommandNode;

/** A node matched by its exact word. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override public CommandNode<S> build() {
        return withChildren(new CommandNode<>(literal, null, requirement, command));
    }
}
