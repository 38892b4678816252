// Stand-in for Poise & Stance poise attack multipliers (plain; not the real library).
package com.epicfightaddon.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** A clip's multiplier on the poise damage it deals. */
public final class PoiseAttackMultipliers {
    private static final Map<ResourceLocation, Double> MULTIPLIERS = new HashMap<>();

    private PoiseAttackMultipliers() {}

    public static void registerMultiplier(ResourceLocation animation, double multiplier) { MULTIPLIERS.put(animation, multiplier); }

    /** Null when unset. */
    public static Double get(ResourceLocation animation) { return MULTIPLIERS.get(animation); }
}
