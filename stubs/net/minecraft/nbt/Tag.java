// Stand-in for Minecraft 1.20.1's NBT Tag (not the real game): what a CompoundTag can hold as a nested value.
package net.minecraft.nbt;

public interface Tag {
}
