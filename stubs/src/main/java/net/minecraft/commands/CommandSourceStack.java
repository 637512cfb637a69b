// Stand-in for Minecraft, written for this mod.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Who runs a command, with which permission level; keeps the feedback it was sent. */
public class CommandSourceStack {
    /** Host-internal: the player running the command, and the feedback, readable afterwards. */
    public final ServerPlayer player;
    public final List<Component> successes = new ArrayList<>();
    public final List<Component> failures = new ArrayList<>();
    private final int permissionLevel;

    public CommandSourceStack(ServerPlayer player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /** hasPermission(level) */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** sendSuccess(message, broadcastToOps) */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        successes.add(message.get());
    }

    /** sendFailure(message) */
    public void m_81352_(Component message) {
        failures.add(message);
    }
}
