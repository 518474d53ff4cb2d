// Stand-in for Minecraft 1.20.1's Item (not the real game): a kind of item, known by its registry id.
package net.minecraft.world.item;

public class Item {
}
