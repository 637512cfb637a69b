// Stand-in for Forge, written for this mod.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** A setup event; work queued with enqueueWork runs on the host's single thread at once. */
public class ParallelDispatchEvent extends Event {
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
