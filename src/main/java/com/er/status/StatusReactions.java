package com.er.status;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/** The procs of madness (a damage burst) and sleep (the target is held still). */
public final class StatusReactions {
    /** Madness damage: this fraction of max health plus a flat part. */
    private static final float MADNESS_PCT = 0.1f;
    private static final float MADNESS_FLAT = 5f;
    /** Sleep: slowness at this amplifier (too slow to move) for this many ticks. */
    private static final int SLEEP_AMPLIFIER = 9;
    private static final int SLEEP_TICKS = 100;

    private StatusReactions() {}

    public static void madness(LivingEntity t, LivingEntity s) {
        StatusType.procDamage(t, s, MADNESS_PCT, MADNESS_FLAT);
        StatusType.spawnBurst(t, dust(StatusType.MADNESS.barColor), 16);
    }

    public static void sleep(LivingEntity t) {
        t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLEEP_TICKS, SLEEP_AMPLIFIER));
        StatusType.spawnBurst(t, dust(StatusType.SLEEP.barColor), 16);
    }

    private static DustParticleOptions dust(int rgb) {
        return new DustParticleOptions(new org.joml.Vector3f(((rgb >> 16) & 255) / 255f,
                ((rgb >> 8) & 255) / 255f, (rgb & 255) / 255f), 1.0f);
    }
}
