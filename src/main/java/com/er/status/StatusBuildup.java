package com.er.status;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

/**
 * Status meters per entity and type. A meter that reaches {@value #THRESHOLD} procs its type on
 * the next server tick, empties and holds that type off for its immunity window; below the
 * threshold it falls back by {@value #DECAY} a tick.
 */
public final class StatusBuildup {
    public static final float THRESHOLD = 100f;
    /** Points a meter loses each tick. */
    private static final float DECAY = 0.1f;
    /** Buildup of a heavy attack, as a multiple of the light one. */
    private static final float HEAVY = 1.5f;

    private static final Map<LivingEntity, Map<StatusType, Meter>> METERS = new WeakHashMap<>();

    /** A meter's fill, the ticks of immunity left, and the last entity that built it up. */
    private static final class Meter {
        float value;
        int immune;
        LivingEntity source;
    }

    private record Proc(LivingEntity target, StatusType type, LivingEntity source) {}

    private StatusBuildup() {}

    /** Adds buildup to the victim's meter for the type; nothing while that type is immune. */
    public static void add(LivingEntity victim, LivingEntity attacker, StatusType type, float amount,
            boolean heavy) {
        Meter m = METERS.computeIfAbsent(victim, k -> new EnumMap<>(StatusType.class))
                .computeIfAbsent(type, k -> new Meter());
        if (m.immune > 0) return;
        m.value = Math.min(THRESHOLD, m.value + amount * (heavy ? HEAVY : 1f));
        m.source = attacker;
    }

    /** Procs full meters, counts immunity down and lets the rest fall back. */
    public static void tick() {
        List<Proc> procs = new ArrayList<>();
        for (var it = METERS.entrySet().iterator(); it.hasNext();) {
            var entry = it.next();
            LivingEntity target = entry.getKey();
            if (target.m_213877_() || !target.m_6084_()) { it.remove(); continue; }
            entry.getValue().entrySet().removeIf(e -> {
                Meter m = e.getValue();
                if (m.immune > 0) return --m.immune == 0 && m.value <= 0;
                if (m.value >= THRESHOLD) {
                    m.value = 0;
                    m.immune = e.getKey().immunityTicks();
                    procs.add(new Proc(target, e.getKey(), m.source));
                    return false;
                }
                m.value -= DECAY;
                return m.value <= 0;
            });
            if (entry.getValue().isEmpty()) it.remove();
        }
        // Procs run after the sweep, in entity order: their damage can add buildup through the hurt handlers.
        procs.sort(Comparator.comparingInt(p -> p.target().m_19879_()));
        for (Proc p : procs) p.type().proc(p.target(), p.source());
    }
}
