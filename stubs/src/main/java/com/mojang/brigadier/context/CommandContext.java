// Stand-in for Brigadier, written for this mod.
package com.mojang.brigadier.context;

import java.util.Map;

/** The source of a command and the arguments parsed for it. */
public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.source = source;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> type) {
        Object value = arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "'");
        return type.cast(value);
    }
}
