// Stand-in for Minecraft, written for this mod.
package net.minecraft.world;

/** The outcome of using an item: whether it acted, and the resulting object. */
public final class InteractionResultHolder<T> {
    public final boolean success;
    public final T object;

    private InteractionResultHolder(boolean success, T object) {
        this.success = success;
        this.object = object;
    }

    /** Success (on either side). */
    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean clientSide) {
        return new InteractionResultHolder<>(true, object);
    }

    /** Pass: nothing happened. */
    public static <T> InteractionResultHolder<T> m_19098_(T object) {
        return new InteractionResultHolder<>(false, object);
    }
}
