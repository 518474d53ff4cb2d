// Stand-in for Forge's IEventBus (not the real Forge).
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers the static @SubscribeEvent methods of a class; registering it again adds nothing. */
    void register(Object target);

    /** Calls each registered handler whose parameter type the event is an instance of. */
    void post(Event event);
}
