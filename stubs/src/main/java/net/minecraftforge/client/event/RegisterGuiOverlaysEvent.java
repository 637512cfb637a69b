// Stand-in for Forge, written for this mod.
package net.minecraftforge.client.event;

import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: add HUD layers to the ordered list of overlays (drawn first to last). */
public class RegisterGuiOverlaysEvent extends Event {
    private final List<Map.Entry<String, IGuiOverlay>> order;

    public RegisterGuiOverlaysEvent(List<Map.Entry<String, IGuiOverlay>> order) { this.order = order; }

    public void registerAboveAll(String id, IGuiOverlay overlay) { order.add(new SimpleEntry<>(id, overlay)); }

    public void registerAbove(ResourceLocation other, String id, IGuiOverlay overlay) {
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).getKey().equals(other.toString())) {
                order.add(i + 1, new SimpleEntry<>(id, overlay));
                return;
            }
        }
        throw new IllegalArgumentException("no overlay " + other);
    }
}
