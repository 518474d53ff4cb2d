// Stand-in for Minecraft 1.20.1's PlayerTeam (not the real game): a named scoreboard team.
package net.minecraft.world.scores;

public class PlayerTeam extends Team {
    private final String name;

    public PlayerTeam(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
