// Stand-in for Forge, written for this mod.
package net.minecraftforge.eventbus.api;

/** Base of every event; cancellable events override isCancelable() to return true. */
public class Event {
    private boolean canceled;

    public boolean isCancelable() {
        return false;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException(getClass().getName() + " cannot be cancelled");
        canceled = cancel;
    }
}
