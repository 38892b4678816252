// Stand-in for Forge MinecraftForge (plain; not the real library).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.*;

public final class MinecraftForge {
    private MinecraftForge() {}

    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
