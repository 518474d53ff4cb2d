// Stand-in for Minecraft 1.20.1's Team (not the real game): what an entity's team is seen as.
package net.minecraft.world.scores;

public abstract class Team {
}
