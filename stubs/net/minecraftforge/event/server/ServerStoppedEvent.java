// Stand-in for Forge ServerStoppedEvent (plain; not the real library).
package net.minecraftforge.event.server;

public class ServerStoppedEvent extends net.minecraftforge.eventbus.api.Event {}
