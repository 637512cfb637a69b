// Stand-in for Brigadier, written for this mod.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.HashMap;
import java.util.Map;

/** The command tree, and the walk that runs a line of input against it. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /**
     * Host-internal: runs one line (words split on spaces). Nodes whose requirement the source
     * fails are invisible; unknown words, bad arguments and a line that ends before a node with a
     * command are syntax errors.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> args = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            CommandNode<S> next = node.children.get(word);
            if (next != null && (next.type != null || !next.requirement.test(source))) next = null;
            if (next == null) {
                for (CommandNode<S> child : node.children.values()) {
                    if (child.type == null || !child.requirement.test(source)) continue;
                    args.put(child.name, child.type.parse(word));
                    next = child;
                    break;
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown command at '" + word + "': " + input);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, args));
    }
}
