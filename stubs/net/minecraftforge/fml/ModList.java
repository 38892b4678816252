// Stand-in for Forge ModList (plain; not the real library).
package net.minecraftforge.fml;

import java.util.*;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    /** Loaded mod ids; the host may replace them. */
    public Set<String> ids = new HashSet<>(Set.of("minecraft", "forge", "epicfight", "epicfight_poise", "er_animations"));

    private ModList() {}
    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modid) { return ids.contains(modid); }
}
