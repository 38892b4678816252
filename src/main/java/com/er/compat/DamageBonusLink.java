package com.er.compat;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Links the damage bonuses given on one hurt event: each slot holds one bonus fraction and the
 * fractions add, so 0.2 and 0.45 on the same hit give x1.65, not x1.2 × 1.45.
 */
public final class DamageBonusLink {
    private static final Map<LivingHurtEvent, Map<Integer, Double>> LINKS = new WeakHashMap<>();

    private DamageBonusLink() {}

    /** The new amount: the bonuses given before are divided out, then the summed ones applied. */
    public static float apply(LivingHurtEvent event, float amount, int slot, double extra) {
        Map<Integer, Double> slots = LINKS.computeIfAbsent(event, e -> new HashMap<>());
        double before = 1.0 + sum(slots);
        slots.put(slot, extra);
        return (float) (amount / before * (1.0 + sum(slots)));
    }

    private static double sum(Map<Integer, Double> slots) {
        double s = 0;
        for (double v : slots.values()) s += v;
        return s;
    }
}
