// Stand-in for Poise & Stance stance attack multipliers (plain; not the real library).
package com.epicfightaddon.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** A clip's multiplier on the stance damage it deals. */
public final class StanceAttackMultipliers {
    private static final Map<ResourceLocation, Double> MULTIPLIERS = new HashMap<>();

    private StanceAttackMultipliers() {}

    public static void registerMultiplier(ResourceLocation animation, double multiplier) { MULTIPLIERS.put(animation, multiplier); }

    /** Null when unset. */
    public static Double get(ResourceLocation animation) { return MULTIPLIERS.get(animation); }
}
