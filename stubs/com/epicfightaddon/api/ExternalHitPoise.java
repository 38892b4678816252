// Stand-in for Poise & Stance external hits (plain; not the real library).
package com.epicfightaddon.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Poise and stance meters per target, lowered by hits from outside a clip. */
public final class ExternalHitPoise {
    private static final double FULL = 100.0;
    private static final Map<LivingEntity, double[]> METERS = new WeakHashMap<>();

    private ExternalHitPoise() {}

    /** Lowers the target's poise and stance by the attacker's attack damage times each multiplier. */
    public static void weaponScaled(LivingEntity target, LivingEntity attacker, double poiseMultiplier, double stanceMultiplier) {
        AttributeInstance attack = attacker.m_21051_(Attributes.f_22281_);
        double damage = attack == null ? 0.0 : attack.m_22135_();
        double[] meter = meter(target);
        meter[0] -= damage * poiseMultiplier;
        meter[1] -= damage * stanceMultiplier;
    }

    public static double poise(LivingEntity target) { return meter(target)[0]; }

    private static double[] meter(LivingEntity target) {
        return METERS.computeIfAbsent(target, t -> new double[] {FULL, FULL});
    }
}
