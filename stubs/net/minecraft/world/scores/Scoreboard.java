// Stand-in for Minecraft 1.20.1's Scoreboard (not the real game): teams and which scoreboard name is on which team.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByMember = new HashMap<>();

    /**
     * Unlike Minecraft, a taken team name does not throw here.
     */
    public PlayerTeam addPlayerTeam(String name) {
        return new PlayerTeam(name);
    }

    public boolean m_6546_(String member, PlayerTeam team) {
        teamsByMember.put(member, team);
        return true;
    }

    public PlayerTeam getPlayersTeam(String member) {
        return teamsByMember.get(member);
    }
}
