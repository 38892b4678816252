// Stand-in for Forge FMLClientSetupEvent (plain; not the real library).
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {}
