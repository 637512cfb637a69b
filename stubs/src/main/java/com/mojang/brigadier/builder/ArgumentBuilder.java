// Stand-in for Brigadier, written for this mod.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Builds a command node: children, a requirement on the source, a command. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    Predicate<S> requirement = s -> true;
    Command<S> command;

    abstract T getThis();

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /** Host-internal: the node with its children built. */
    public abstract CommandNode<S> build();

    CommandNode<S> withChildren(CommandNode<S> node) {
        children.forEach(c -> node.addChild(c.build()));
        return node;
    }
}
