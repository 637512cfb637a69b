// Stand-in for Forge, written for this mod.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Supplier;

/** A value fetched from its supplier when resolved. */
public final class LazyOptional<T> {
    private final Supplier<T> supplier;

    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return new LazyOptional<>(supplier); }

    public Optional<T> resolve() { return Optional.ofNullable(supplier.get()); }
}
