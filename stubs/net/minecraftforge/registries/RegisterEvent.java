// Stand-in for Forge RegisterEvent (plain; not the real library).
package net.minecraftforge.registries;

/** Posted once on the mod bus by the host. */
public class RegisterEvent extends net.minecraftforge.eventbus.api.Event {}
