// Stand-in for Forge FMLJavaModLoadingContext (plain; not the real library).
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.*;

public final class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    /**
     * One shared bus, where Forge gives each mod its own.
     */
    private IEventBus modEventBus = BusBuilder.builder().build();

    private FMLJavaModLoadingContext() {}
    public static FMLJavaModLoadingContext get() { return INSTANCE; }
    public IEventBus getModEventBus() { return modEventBus; }
    public void setModEventBus(IEventBus bus) { modEventBus = bus; }
}
