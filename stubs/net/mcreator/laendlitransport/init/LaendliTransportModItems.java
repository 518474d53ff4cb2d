// Stand-in for Laendli Transport's item registry (not the real mod): the ammunition and the parachute backpack that
// the tests use, registered under laendli_transport: ids.
package net.mcreator.laendlitransport.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class LaendliTransportModItems {
    public static final RegistryObject<Item> AMMUNITION_CANNON_2 = register("ammunition_cannon_2");
    public static final RegistryObject<Item> AMMUNITION_CANNONCHARGE = register("ammunition_cannoncharge");
    public static final RegistryObject<Item> AMMUNITION_EXPLOSIVE = register("ammunition_explosive");
    public static final RegistryObject<Item> TNT_BOMB = register("tnt_bomb");
    public static final RegistryObject<Item> PARACHUTE_BACKPACK_CHESTPLATE = register("parachute_backpack_chestplate");

    private LaendliTransportModItems() {
    }

    private static RegistryObject<Item> register(String path) {
        ResourceLocation id = new ResourceLocation("laendli_transport", path);
        ForgeRegistries.ITEMS.register(id, new Item());
        return RegistryObject.create(id, ForgeRegistries.ITEMS);
    }
}
