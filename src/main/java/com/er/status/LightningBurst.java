package com.er.status;

import com.er.vfx.VfxDensity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * The lightning proc: {@value #STRIKES} strikes of {@value #DAMAGE} magic damage on the target,
 * the first on the burst's first tick, then one every {@value #INTERVAL} ticks (past the
 * target's hurt cooldown).
 */
public final class LightningBurst {
    private static final int STRIKES = 3;
    private static final int INTERVAL = 10;
    private static final float DAMAGE = 4f;

    /** A running burst; {@code age} counts the server ticks since it began. */
    private static final class Burst {
        final LivingEntity target;
        final LivingEntity source;
        int age;

        Burst(LivingEntity target, LivingEntity source) {
            this.target = target;
            this.source = source;
        }
    }

    private static final List<Burst> BURSTS = new ArrayList<>();

    private LightningBurst() {}

    /** Starts a burst on the target; the source (or null) is credited with the damage. */
    public static void begin(LivingEntity target, LivingEntity source) {
        BURSTS.add(new Burst(target, source));
    }

    /** Advances every burst one server tick, striking on its beat. */
    public static void tick() {
        // Runs over a copy, so ended bursts can be dropped on the way.
        for (Burst b : List.copyOf(BURSTS)) {
            int age = b.age++;
            if (b.target.m_213877_() || !b.target.m_6084_()) { BURSTS.remove(b); continue; }
            if (age % INTERVAL == 0) strike(b.target, b.source);
            if (age >= (STRIKES - 1) * INTERVAL) BURSTS.remove(b);
        }
    }

    /** Drops every running burst. */
    public static void clear() {
        BURSTS.clear();
    }

    private static void strike(LivingEntity t, LivingEntity s) {
        t.m_6469_(s != null ? t.m_269291_().m_269104_(s, s) : t.m_269291_().m_269425_(), DAMAGE);
        if (t.m_9236_() instanceof ServerLevel level) {
            VfxDensity.send(level, new DustParticleOptions(new org.joml.Vector3f(0.62f, 0.73f, 0.98f), 1.0f),
                    t.m_20185_(), t.m_20186_() + t.m_20206_() * 0.6, t.m_20189_(), 12,
                    t.m_20205_() * 0.5, t.m_20206_() * 0.4, t.m_20205_() * 0.5, 0.1);
        }
    }
}
