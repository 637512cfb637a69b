// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

/** Teams by name, and which team each scoreboard name is on. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teams = new HashMap<>();
    private final Map<String, PlayerTeam> teamOf = new HashMap<>();

    /** getPlayerTeam(name), or null. */
    public PlayerTeam m_83489_(String name) { return teams.get(name); }

    /** addPlayerTeam(name) */
    public PlayerTeam m_83492_(String name) {
        PlayerTeam team = new PlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    /** addPlayerToTeam: leaves any former team first. */
    public boolean m_6546_(String member, PlayerTeam team) {
        PlayerTeam old = teamOf.get(member);
        if (old != null) m_6519_(member, old);
        teamOf.put(member, team);
        return team.members.add(member);
    }

    /** removePlayerFromTeam */
    public void m_6519_(String member, PlayerTeam team) {
        teamOf.remove(member);
        team.members.remove(member);
    }

    /** getPlayersTeam(member), or null. */
    public PlayerTeam m_83500_(String member) { return teamOf.get(member); }
}
