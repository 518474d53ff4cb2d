// Stand-in for Laendli Transport's vehicle entities (TruckEntity, TankEntity, AirshipEntity and the rest; not the
// real mod): a Mob whose inventory is offered through Forge's item-handler capability. It does not drive itself.
package net.mcreator.laendlitransport.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class VehicleEntity extends Mob {
    private final ItemStackHandler inventory = new ItemStackHandler(16);

    public VehicleEntity(EntityType<? extends VehicleEntity> type, Level level) {
        super(type, level);
    }

    public ItemStackHandler itemHandler() {
        return inventory;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> capability, Direction side) {
        return capability == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> inventory).cast() : super.getCapability(capability, side);
    }
}
