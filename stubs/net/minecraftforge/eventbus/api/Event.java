// Stand-in for Forge's Event (not the real Forge): the base of what the event bus posts.
package net.minecraftforge.eventbus.api;

public class Event {
}
