package com.er.combat;

import com.epicfightaddon.api.AnimationPoiseBonuses;
import com.epicfightaddon.api.ExternalHitPoise;
import com.epicfightaddon.api.PoiseAttackMultipliers;
import com.epicfightaddon.api.StanceAttackMultipliers;
import com.er.ERAnimations;
import com.er.gameasset.ColossalGreatswordAnimations;
import com.er.gameasset.GreataxeAnimations;
import com.er.gameasset.GreatswordAnimations;
import com.er.gameasset.KatanaAnimations;
import com.er.gameasset.SwordAnimations;
import com.er.gameasset.TachiAnimations;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.fml.ModList;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;

/**
 * ER's hook into Poise & Stance: each of ER's own attack animations gets its
 * own poise/stance multiplier, so different attacks register differently on
 * the target's meters instead of all registering the same.
 *
 * <p>Every call into the poise API is reached only through {@link #isLoaded()},
 * so without Poise & Stance (or with a version lacking the API) this is a
 * no-op; linkage failures at call time disable the integration.
 *
 * <p>Flat tuning multipliers:
 * <ul>
 *   <li>L1 chains: 0.72x poise</li>
 *   <li>jump attacks: 1.5x poise and stance</li>
 *   <li>sprint attacks: 1.2x poise and stance</li>
 *   <li>plunge attacks: 2.0x poise and stance</li>
 *   <li>katana and sword powerstance chains: per-animation values</li>
 * </ul>
 *
 * <p>Charged heavies scale poise and stance by charge time: 1.0x below 8
 * ticks, 1.8x from 8 ticks, 3.6x from 16 ticks.
 */
public final class PoiseStanceIntegration {

    private static final String POISE_MOD_ID = "epicfight_poise";

    /** Cached presence probe - {@code null} until first check. */
    private static volatile Boolean apiPresent;

    private PoiseStanceIntegration() {}

    /**
     * {@code true} only when Poise & Stance is loaded AND the poise API class
     * this integration needs is present. The result is cached.
     */
    public static boolean isLoaded() {
        // The field is read once, so the null check and the return see the same value.
        Boolean probed = apiPresent;
        if (probed == null) {
            probed = probe();
            apiPresent = probed;
        }
        return probed;
    }

    private static boolean probe() {
        // AnimationPoiseBonuses marks a Poise & Stance version new enough for
        // this integration.
        if (!ModList.get().isLoaded(POISE_MOD_ID)) {
            return false;
        }
        try {
            // Passing false means the class is located without running its static initializers.
            // Any Throwable counts as absent.
            Class.forName("com.epicfightaddon.api.AnimationPoiseBonuses", false,
                    PoiseStanceIntegration.class.getClassLoader());
            return true;
        } catch (Throwable t) {
            ERAnimations.LOGGER.warn("Poise & Stance is installed but too old for "
                    + "this mod's poise/stance integration — combat works, but the "
                    + "per-attack poise tuning is off. Update it to 3.3.0 or newer.");
            return false;
        }
    }

    /** Register the flat poise/stance multipliers on every ER attack line. */
    public static void registerFlatMultipliers() {
        // After a LinkageError, isLoaded() returns false for the rest of the session. That also
        // turns off charged-heavy registration and external hits.
        if (!isLoaded()) {
            return;
        }
        try {
            // The API calls live in a separate method, so a linkage failure in them reaches the
            // catch below. Entries registered before the failure stay registered.
            registerFlatMultipliers0();
        } catch (LinkageError e) {
            // The API surface differs from what this was built against -
            // disable poise only, never fight.
            apiPresent = Boolean.FALSE;
            ERAnimations.LOGGER.warn("Poise & Stance rejected this mod's poise/stance "
                    + "registration ({}) — combat works, but the per-attack poise tuning "
                    + "is off. Update it to 3.3.0 or newer.", e.toString());
        }
    }

    private static void registerFlatMultipliers0() {
        // L1 chains: light attacks, weak to poise.
        for (AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor : new AnimationManager.AnimationAccessor[]{
                // greataxe ground auto strings
                GreataxeAnimations.AUTO2, GreataxeAnimations.AUTO3,
                GreataxeAnimations.OH_AUTO2, GreataxeAnimations.OH_AUTO3,
                GreataxeAnimations.PS_AUTO2, GreataxeAnimations.PS_AUTO3,
                GreataxeAnimations.LH_AUTO2, GreataxeAnimations.LH_AUTO3,
                // greatsword ground auto strings
                GreatswordAnimations.AUTO2, GreatswordAnimations.AUTO3,
                GreatswordAnimations.AUTO4,
                GreatswordAnimations.OH_AUTO2, GreatswordAnimations.OH_AUTO3,
                GreatswordAnimations.OH_AUTO4,
                GreatswordAnimations.PS_AUTO2, GreatswordAnimations.PS_AUTO3,
                // colossal greatsword ground auto strings
                ColossalGreatswordAnimations.AUTO2, ColossalGreatswordAnimations.AUTO3,
                ColossalGreatswordAnimations.OH_AUTO2, ColossalGreatswordAnimations.OH_AUTO3,
                ColossalGreatswordAnimations.PS_AUTO2, ColossalGreatswordAnimations.PS_AUTO3,
                // tachi, sword and katana ground auto strings
                TachiAnimations.AUTO2, TachiAnimations.AUTO3,
                TachiAnimations.OH_AUTO2, TachiAnimations.OH_AUTO3,
                SwordAnimations.AUTO2, SwordAnimations.AUTO3,
                SwordAnimations.OH_AUTO2, SwordAnimations.OH_AUTO3,
                SwordAnimations.PS_AUTO2,
                KatanaAnimations.AUTO2, KatanaAnimations.AUTO3,
                KatanaAnimations.AUTO4, KatanaAnimations.AUTO5,
                KatanaAnimations.OH_AUTO2, KatanaAnimations.OH_AUTO3,
                KatanaAnimations.OH_AUTO4, KatanaAnimations.OH_AUTO5}) {
            // This changes poise only; stance gets no multiplier from this list.
            poise(accessor, 0.72);
        }
        // Jump attacks.
        for (AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor : new AnimationManager.AnimationAccessor[]{
                GreataxeAnimations.JUMP, GreataxeAnimations.OH_JUMP, GreataxeAnimations.LH_JUMP,
                GreatswordAnimations.JUMP, GreatswordAnimations.OH_JUMP,
                ColossalGreatswordAnimations.JUMP, ColossalGreatswordAnimations.OH_JUMP,
                TachiAnimations.JUMP, TachiAnimations.OH_JUMP,
                KatanaAnimations.JUMP, KatanaAnimations.OH_JUMP,
                SwordAnimations.JUMP, SwordAnimations.OH_JUMP}) {
            both(accessor, 1.5);
        }

        // Sprint attacks.
        for (AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor : new AnimationManager.AnimationAccessor[]{
                GreataxeAnimations.RUN_HEAVY, GreataxeAnimations.OH_RUN_HEAVY, GreataxeAnimations.PS_RUN_HEAVY,
                GreatswordAnimations.RUN_HEAVY, GreatswordAnimations.OH_RUN_HEAVY, GreatswordAnimations.PS_RUN_HEAVY,
                ColossalGreatswordAnimations.RUN_HEAVY, ColossalGreatswordAnimations.OH_RUN_HEAVY,
                ColossalGreatswordAnimations.PS_RUN_HEAVY,
                TachiAnimations.RUN_HEAVY, TachiAnimations.OH_RUN_HEAVY,
                KatanaAnimations.RUN_HEAVY, KatanaAnimations.OH_RUN_HEAVY,
                SwordAnimations.RUN_HEAVY, SwordAnimations.OH_RUN_HEAVY}) {
            both(accessor, 1.2);
        }

        // Plunge attacks.
        for (AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor : new AnimationManager.AnimationAccessor[]{
                GreataxeAnimations.AIR_HEAVY, GreataxeAnimations.OH_AIR_HEAVY, GreataxeAnimations.PS_AIR_HEAVY,
                GreatswordAnimations.AIR_HEAVY, GreatswordAnimations.OH_AIR_HEAVY, GreatswordAnimations.PS_AIR_HEAVY,
                ColossalGreatswordAnimations.AIR_HEAVY, ColossalGreatswordAnimations.OH_AIR_HEAVY,
                ColossalGreatswordAnimations.PS_AIR_HEAVY,
                TachiAnimations.AIR_HEAVY, TachiAnimations.OH_AIR_HEAVY,
                KatanaAnimations.AIR_HEAVY, KatanaAnimations.OH_AIR_HEAVY,
                SwordAnimations.AIR_HEAVY, SwordAnimations.OH_AIR_HEAVY,
                SwordAnimations.PS_AIR_HEAVY}) {
            both(accessor, 2.0);
        }

        // Katana powerstance chain: per-animation poise and stance.
        poise(KatanaAnimations.PS_AUTO1, 0.70);
        stance(KatanaAnimations.PS_AUTO1, 0.70);
        poise(KatanaAnimations.PS_AUTO2, 0.60);
        stance(KatanaAnimations.PS_AUTO2, 0.70);
        poise(KatanaAnimations.PS_AUTO3, 0.60);
        stance(KatanaAnimations.PS_AUTO3, 0.70);
        poise(KatanaAnimations.PS_RUN_HEAVY, 0.80);
        stance(KatanaAnimations.PS_RUN_HEAVY, 0.90);
        poise(KatanaAnimations.PS_AUTO4, 1.68);
        stance(KatanaAnimations.PS_AUTO4, 1.40);
        both(KatanaAnimations.PS_AIR_HEAVY, 3.00);
        both(KatanaAnimations.PS_SNEAK_ATTACK, 1.20);
        // Sword powerstance chain: per-animation poise and stance.
        poise(SwordAnimations.PS_AUTO3, 0.36);
        stance(SwordAnimations.PS_AUTO3, 0.50);
        poise(SwordAnimations.PS_AUTO4, 1.68);
        stance(SwordAnimations.PS_AUTO4, 1.40);
        poise(SwordAnimations.PS_RUN_HEAVY, 0.60);
        stance(SwordAnimations.PS_RUN_HEAVY, 0.60);
        both(SwordAnimations.PS_SNEAK_ATTACK, 1.20);
    }

    /** The charge poise factor for a charged heavy, keyed on its charge
     *  ticks: 1.0 below 8 ticks, 1.8 from 8, 3.6 from 16. */
    public static double chargeMultiplier(int chargingTicks) {
        if (chargingTicks >= 16) {
            return 3.6;
        }
        if (chargingTicks >= 8) {
            return 1.8;
        }
        return 1.0;
    }

    /** The charge stance factor for a charged heavy; mirrors the poise
     *  tiers: 1.0 / 1.8 / 3.6. */
    public static double stanceChargeMultiplier(int chargingTicks) {
        if (chargingTicks >= 16) {
            return 3.6;
        }
        if (chargingTicks >= 8) {
            return 1.8;
        }
        return 1.0;
    }

    /** Register both the poise and the stance multiplier of a charged heavy
     *  attack from its charge ticks. Guarded by {@link #isLoaded()}. */
    public static void registerChargedHeavyMultiplier(
            AnimationManager.AnimationAccessor<? extends AttackAnimation> attack,
            int chargingTicks) {
        if (!isLoaded()) {
            return;
        }
        // Poise is registered before stance; each uses its own curve from the same tick count.
        poise(attack, chargeMultiplier(chargingTicks));
        stance(attack, stanceChargeMultiplier(chargingTicks));
    }

    private static void poise(AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor, double multiplier) {
        PoiseAttackMultipliers.registerMultiplier(accessor.registryName(), multiplier);
    }

    private static void stance(AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor, double multiplier) {
        StanceAttackMultipliers.registerMultiplier(accessor.registryName(), multiplier);
    }

    private static void both(AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor, double multiplier) {
        poise(accessor, multiplier);
        stance(accessor, multiplier);
    }

    private static void selfPoise(AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor,
                                  double extraPoise, boolean hyperArmor) {
        AnimationPoiseBonuses.registerBonus(accessor.registryName(), extraPoise, hyperArmor);
    }

    /** External poise hit scaled to the attacker's weapon. Guarded by
     *  {@link #isLoaded()}. */
    public static void externalHit(LivingEntity target, LivingEntity attacker,
                                   double poiseMultiplier,
                                   double stanceMultiplier) {
        if (!isLoaded()) {
            return;
        }
        // The multipliers pass through unchanged. Null target or attacker is not filtered here,
        // unlike effectHit.
        Bridge.externalHit(target, attacker, poiseMultiplier, stanceMultiplier);
    }

    /** Clamp bounds for {@link #effectShare}: an effect hit counts as its
     *  damage relative to the attacker's attack damage, kept within
     *  {@link #EFFECT_SHARE_FLOOR} and {@link #EFFECT_SHARE_CEILING}. */
    public static final double EFFECT_SHARE_FLOOR = 0.75;
    public static final double EFFECT_SHARE_CEILING = 2.0;

    /**
     * Example with attack 4: damage 6 gives 1.5, damage 2 gives 0.5 raised to 0.75, and damage 20
     * gives 5 capped at 2.0.
     */
    public static double effectShare(LivingEntity attacker, float damage) {
        if (attacker == null || damage <= 0f) {
            return EFFECT_SHARE_FLOOR;
        }
        AttributeInstance attack = attacker.m_21051_(Attributes.f_22281_);
        double attackValue = attack == null ? 0.0 : attack.m_22135_();
        // A missing attribute or near-zero attack returns the floor, so nothing is divided by
        // zero.
        if (attackValue <= 0.0001) {
            return EFFECT_SHARE_FLOOR;
        }
        return Math.max(EFFECT_SHARE_FLOOR,
                Math.min(EFFECT_SHARE_CEILING, damage / attackValue));
    }

    /** An external poise hit for an effect dealing the given damage, scaled
     *  by {@link #effectShare}. */
    public static void effectHit(LivingEntity target, LivingEntity attacker,
                                 float damage) {
        // Null target or attacker and zero or negative damage send no hit at all; that differs
        // from effectShare, which returns the floor.
        if (!isLoaded() || target == null || attacker == null || damage <= 0f) {
            return;
        }
        double share = effectShare(attacker, damage);
        Bridge.externalHit(target, attacker, share, share);
    }

    /** The call into the poise API's external hit, split out so a linkage
     *  miss is caught at the call boundary and disables the integration. */
    private static final class Bridge {
        /**
         * Catching the LinkageError here and clearing apiPresent makes every later call stop at
         * isLoaded() instead of failing again.
         */
        static void externalHit(LivingEntity target, LivingEntity attacker,
                                double poiseMultiplier,
                                double stanceMultiplier) {
            try {
                ExternalHitPoise.weaponScaled(
                        target, attacker, poiseMultiplier, stanceMultiplier);
            } catch (LinkageError e) {
                apiPresent = Boolean.FALSE;
                ERAnimations.LOGGER.warn("Poise & Stance rejected an effect hit "
                        + "({}) — disabling poise from this mod's effects for this "
                        + "session. Update it to 3.3.0 or newer.", e.toString());
            }
        }
    }
}
