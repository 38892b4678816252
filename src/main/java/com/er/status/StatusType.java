/*
 * Defines each status element's payoff and its timing data: an enum constant carries a built-in
 * immunity window and a bar color, and overrides proc with the effects applied when the meter
 * fills. Bleeding and frostbite deal health-scaled damage through procDamage, then add a marker
 * effect that StatusEvents reads; the other elements apply effects or hand off to LightningBurst
 * or StatusReactions. spawnBurst draws the hit particles for most procs through the density
 * channel.
 */
package com.er.status;

import com.er.config.ERConfig;
import com.er.particle.ERParticles;

import net.minecraft.world.entity.LivingEntity;

/**
 * The nine status elements. Each owns its config-driven numbers, a 'proc'
 * (the one-shot payoff when the meter tops out), and an immunity window.
 */
public enum StatusType {
    BLEEDING(100, 0xB01030) {
        @Override public void proc(LivingEntity t, LivingEntity s) {
            procDamage(t, s, ERConfig.bleedPctMax(), ERConfig.bleedFlat());
            // The bleed_wound marker halves the target's healing in StatusEvents.onLivingHeal for
            // the configured duration.
            t.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    ERMobEffects.BLEED_WOUND.get(), ERConfig.bleedWoundTicks(), 0));
            spawnBurst(t, ERParticles.BLEEDING.get(), 18);
        }
    },
    FROSTBITE(200, 0x5AB6E6) {
        @Override public void proc(LivingEntity t, LivingEntity s) {
            procDamage(t, s, ERConfig.frostPctMax(), ERConfig.frostFlat());
            // vulnerable at amplifier 0 raises incoming damage by 15% in
            // StatusEvents.onLivingHurt.
            t.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    ERMobEffects.VULNERABLE.get(), ERConfig.frostVulnerableTicks(), 0));
            spawnBurst(t, ERParticles.FROSTBITE.get(), 16);
        }
    },
    POISON(200, 0x59C24A) {
        @Override public void proc(LivingEntity t, LivingEntity s) {
            t.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19614_, ERConfig.poisonTicks(), ERConfig.poisonAmplifier()));
            t.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19613_, ERConfig.poisonWeaknessTicks(), 0));
            spawnBurst(t, ERParticles.POISON.get(), 16);
        }
    },
    FIRE(200, 0xFF7A1A) {
        @Override public void proc(LivingEntity t, LivingEntity s) {
            t.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    ERMobEffects.BURN.get(), ERConfig.fireBurnTicks(), 0));
            // Both the burn effect and the plain fire timer are set; a dodge removes both in
            // StatusEvents.onLivingTick.
            t.m_20254_(ERConfig.fireBurnSeconds());
            spawnBurst(t, ERParticles.EMBER.get(), 20);
        }
    },
    DARK(200, 0x9A55C9) {
        @Override public void proc(LivingEntity t, LivingEntity s) {
            // Cursed at amplifier 1 counts as level 2 in onLivingHurt, so it adds 0.15 × 2 = 0.30
            // to the damage multiplier.
            t.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    net.minecraft.world.effect.MobEffects.f_19615_, ERConfig.darkWitherTicks(), ERConfig.darkWitherAmplifier()));
            // hidden curse at amplifier 1 — +30% incoming damage, no particles or icon
            t.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    ERMobEffects.CURSED.get(), ERConfig.darkCursedTicks(), 1, false, false, false));
            spawnBurst(t, ERParticles.DARK.get(), 16);
        }
    },
    LIGHTNING(160, 0x9DB9FA) {
        @Override public void proc(LivingEntity t, LivingEntity s) {
            // Lightning does no damage here; LightningBurst queues the burst, and StatusEvents
            // ticks it each server tick.
            LightningBurst.begin(t, s);
        }
    },
    MADNESS(240, 0xF3B030) {
        @Override public void proc(LivingEntity t, LivingEntity s) {
            StatusReactions.madness(t, s);
        }
    },
    SLEEP(300, 0xC4A2E0) {
        @Override public void proc(LivingEntity t, LivingEntity s) {
            StatusReactions.sleep(t);
        }
    },
    /**
     * destined_death fires when the remaining duration % 20 == 1, so 80 ticks gives hits at 61,
     * 41, 21 and 1, four hits of 5 for 20 magic damage before resistances.
     */
    DEATH(600, 0x9E122D) {
        @Override public void proc(LivingEntity t, LivingEntity s) {
            // swift (80t) execution + 600t of no healing
            t.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    ERMobEffects.DESTINED_DEATH.get(), 80, 0));
            // death_wound outlasts the doom by 520 ticks and cancels all healing in
            // StatusEvents.onLivingHeal.
            t.m_7292_(new net.minecraft.world.effect.MobEffectInstance(
                    ERMobEffects.DEATH_WOUND.get(), 600, 0));
        }
    };

    /** Built-in immunity window, in ticks. */
    private final int defaultImmunityTicks;
    /** Meter bar fill color. */
    public final int barColor;

    StatusType(int immunityTicks, int barColor) {
        this.defaultImmunityTicks = immunityTicks;
        this.barColor = barColor;
    }

    /**
     * The live window comes from ERConfig per type; defaultImmunityTicks keeps the built-in value
     * separately.
     */
    public int immunityTicks() { return ERConfig.immunityTicks(this); }
    /** The built-in immunity window, before any config. */
    public int defaultImmunityTicks() { return defaultImmunityTicks; }

    /** The one-shot payoff when the meter fills; source may be null. */
    public abstract void proc(LivingEntity target, LivingEntity source);

    /** Per-element proc feel: a 'hit' burst on the target, sent only from a server level. */
    protected static void spawnBurst(LivingEntity t,
            net.minecraft.core.particles.ParticleOptions particle, int count) {
        // On a client-side level nothing is sent. The burst is centred at 60% of the entity's
        // height and spreads half its width horizontally and 35% of its height vertically.
        if (t.m_9236_() instanceof net.minecraft.server.level.ServerLevel sl)
            com.er.vfx.VfxDensity.send(sl, particle,
            t.m_20185_(), t.m_20186_() + t.m_20206_() * 0.6, t.m_20189_(),
            count, t.m_20205_() * 0.5, t.m_20206_() * 0.35, t.m_20205_() * 0.5, 0.02);
    }

    protected static void procDamage(LivingEntity t, LivingEntity s, float pctMax, float flat) {
        // The damage scales with max health: 20 max health, pctMax 0.1 and flat 5 give 20 × 0.1 +
        // 5 = 7.
        float amount = t.m_21233_() * pctMax + flat;
        // With a source, the damage is attributed to that entity; with none it falls back to the
        // plain magic source.
        if (s != null)
            t.m_6469_(t.m_269291_().m_269104_(s, s), amount);
        else
            t.m_6469_(t.m_269291_().m_269425_(), amount);
    }
}
