// Stand-in for Poise & Stance animation poise bonuses (plain; not the real library).
package com.epicfightaddon.api;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Extra poise (and hyper armor) a clip grants its user. */
public final class AnimationPoiseBonuses {
    private static final Map<ResourceLocation, Double> BONUS = new HashMap<>();
    private static final Map<ResourceLocation, Boolean> HYPER_ARMOR = new HashMap<>();

    private AnimationPoiseBonuses() {}

    public static void registerBonus(ResourceLocation animation, double poise, boolean hyperArmor) {
        BONUS.put(animation, poise);
        HYPER_ARMOR.put(animation, hyperArmor);
    }
}
