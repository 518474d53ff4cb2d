// Stand-in for Minecraft 1.20.1's Items (not the real game): the vanilla items the mod uses, registered under their
// minecraft: ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item AIR = register("air");
    public static final Item f_41996_ = register("tnt");
    public static final Item f_42413_ = register("coal");
    public static final Item f_42414_ = register("charcoal");
    public static final Item f_42446_ = register("bucket");
    public static final Item f_42447_ = register("water_bucket");

    private Items() {
    }

    private static Item register(String path) {
        Item item = new Item();
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
