// Stand-in for Minecraft, written for this mod.
package net.minecraft.world.scores;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

/** A team: a name, a colour (the glowing outline's) and its members' scoreboard names. */
public class PlayerTeam {
    private final String name;
    final Set<String> members = new HashSet<>();
    private ChatFormatting color;
    private boolean seeFriendlyInvisibles = true;

    PlayerTeam(String name) { this.name = name; }

    public String m_5758_() { return name; }

    /** setColor */
    public void m_83351_(ChatFormatting color) { this.color = color; }

    /** Host: the team colour. */
    public ChatFormatting color() { return color; }

    /** setSeeFriendlyInvisibles */
    public void m_83362_(boolean see) { seeFriendlyInvisibles = see; }

    /** Host: the members' scoreboard names. */
    public Set<String> members() { return members; }
}
