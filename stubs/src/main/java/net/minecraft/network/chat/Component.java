// Stand-in for Minecraft, written for this mod.
package net.minecraft.network.chat;

/** A chat text: literal or translatable, with appended siblings. */
public interface Component {

    /** The plain text, translation keys resolved through the en_us language files. */
    String getString();

    /** literal(text) */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    /** translatable(key) */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key);
    }

    /** translatable(key, args): args fill the %s / %n$s places. */
    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
