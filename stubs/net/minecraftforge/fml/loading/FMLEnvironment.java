// Stand-in for Forge FMLEnvironment (plain; not the real library).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    private FMLEnvironment() {}

    /** The host may change it. */
    public static Dist dist = Dist.CLIENT;
}
