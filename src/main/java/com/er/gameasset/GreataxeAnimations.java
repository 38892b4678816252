/*
 * Registers the greataxe attack animations with the animation builder and keeps the resulting
 * accessors in public static fields for other code to read. Each accessor pairs an asset path with
 * a lambda that builds the animation through shared helpers in GreatswordAnimations or
 * LeftHandAnimations and then wraps it in further decorators. The two shatter events are created
 * at class initialisation, before build runs and uses them. Each accessor field stays null until
 * build has run, so build must be called before any of them is read.
 */
package com.er.gameasset;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationManager.AnimationBuilder;
import yesman.epicfight.api.animation.property.AnimationEvent.E0;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.model.armature.HumanoidArmature;

/**
 * Holds only static state and is never instantiated.
 */
public final class GreataxeAnimations {
    private GreataxeAnimations() {
    }

    /**
     * Shatter event for dash, sneak, power-stance and aerial heavy attacks. It differs from
     * AUTO_IMPACT only in the second argument passed to shatterAt.
     */
    private static final E0 IMPACT = GreatswordAnimations.shatterAt(0.0, -0.6);
    /**
     * Lighter-offset shatter event that the autoImpact helper attaches to the regular, one-handed
     * and left-hand combo swings.
     */
    private static final E0 AUTO_IMPACT = GreatswordAnimations.shatterAt(0.0, -0.1);

    /**
     * The accessors are public and non-final because build assigns them. Their generic type
     * follows the builder call that produced them, so the assignment compiles only if the wrapper
     * chain keeps that animation type.
     */
    public static AnimationAccessor<BasicAttackAnimation> AUTO1;
    public static AnimationAccessor<BasicAttackAnimation> AUTO2;
    public static AnimationAccessor<BasicAttackAnimation> AUTO3;
    public static AnimationAccessor<BasicAttackAnimation> DASH;
    public static AnimationAccessor<AttackAnimation> SNEAK_ATTACK;
    public static AnimationAccessor<BasicAttackAnimation> OH_AUTO1;
    public static AnimationAccessor<BasicAttackAnimation> OH_AUTO2;
    public static AnimationAccessor<BasicAttackAnimation> OH_AUTO3;
    public static AnimationAccessor<BasicAttackAnimation> OH_DASH;
    public static AnimationAccessor<AttackAnimation> OH_SNEAK_ATTACK;
    public static AnimationAccessor<BasicAttackAnimation> PS_AUTO1;
    public static AnimationAccessor<BasicAttackAnimation> PS_AUTO2;
    public static AnimationAccessor<BasicAttackAnimation> PS_AUTO3;
    public static AnimationAccessor<BasicAttackAnimation> JUMP;
    public static AnimationAccessor<AttackAnimation> AIR_HEAVY;
    public static AnimationAccessor<BasicAttackAnimation> OH_JUMP;
    public static AnimationAccessor<BasicAttackAnimation> PS_DASH;
    public static AnimationAccessor<ChargedHeavyAttackAnimation> HEAVY_ATTACK;
    public static AnimationAccessor<ChargedHeavyAttackAnimation> SECOND_HEAVY_ATTACK;
    public static AnimationAccessor<ChargedHeavyAttackAnimation> OH_HEAVY_ATTACK;
    public static AnimationAccessor<ChargedHeavyAttackAnimation> OH_SECOND_HEAVY_ATTACK;
    public static AnimationAccessor<ChargedHeavyAttackAnimation> RUN_HEAVY;
    public static AnimationAccessor<ChargedHeavyAttackAnimation> OH_RUN_HEAVY;
    public static AnimationAccessor<AttackAnimation> OH_AIR_HEAVY;
    public static AnimationAccessor<ChargedHeavyAttackAnimation> PS_RUN_HEAVY;
    public static AnimationAccessor<AttackAnimation> PS_AIR_HEAVY;
    public static AnimationAccessor<AttackAnimation> PS_SNEAK_ATTACK;

    /**
     * Left-hand variants, all built through LeftHandAnimations.left instead of the greatsword
     * attack helpers.
     */
    public static AnimationAccessor<BasicAttackAnimation> LH_AUTO1;
    public static AnimationAccessor<BasicAttackAnimation> LH_AUTO2;
    public static AnimationAccessor<BasicAttackAnimation> LH_AUTO3;
    public static AnimationAccessor<BasicAttackAnimation> LH_DASH;
    public static AnimationAccessor<BasicAttackAnimation> LH_SNEAK;
    public static AnimationAccessor<BasicAttackAnimation> LH_JUMP;

    /**
     * Calls nextAccessor once per field, in the order written, and stores each returned accessor.
     * The lambdas capture arm, so every animation is built against the same humanoid armature. In
     * most entries the time given to a wrapper repeats one of the timing values passed to the
     * inner builder. For example, AUTO1 passes 0.45F as the fourth attack value and again to
     * autoImpact, so changing one without the other moves them apart.
     */
    static void build(AnimationBuilder builder, HumanoidArmature arm) {
        // AUTO1 and AUTO2 use identical timings. Only the asset path differs.
        AUTO1 = builder.nextAccessor("biped/greataxe/biped_greataxe_auto1",
                a -> autoImpact(GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F,
                        1.15F, 1.25F, 0.8F, false), 0.45F));
        AUTO2 = builder.nextAccessor("biped/greataxe/biped_greataxe_auto2",
                a -> autoImpact(GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F,
                        1.15F, 1.25F, 0.8F, false), 0.45F));
        // The wrapping order is attack, then autoImpact at 0.45F, then enterAtAuto2 at 0.45F.
        // Reordering would change which object each decorator receives.
        AUTO3 = builder.nextAccessor("biped/greataxe/biped_greataxe_auto3",
                a -> GreatswordAnimations.enterAtAuto2(autoImpact(GreatswordAnimations.attack(a, arm, 0.15F, 0.15F,
                        0.30F, 0.45F, 1.15F, 1.25F, 0.8F, false), 0.45F), 0.45F));
        // Here enterAtAuto2 wraps the raw attack first. dashTurn then gets 1.45F, the same value
        // as the sixth attack timing, and impact is applied last at 0.45F.
        DASH = builder.nextAccessor("biped/greataxe/biped_greataxe_dash_attack",
                a -> impact(GreatswordAnimations.dashTurn(GreatswordAnimations
                                .enterAtAuto2(GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F, 1.25F,
                                        1.45F, 0.85F, false), 0.45F),
                        1.45F), 0.45F));
        // Only this sneak attack passes through damageTimes with 1.0F before impact. The
        // one-handed and left-hand sneak variants skip that step.
        SNEAK_ATTACK = builder.nextAccessor("biped/greataxe/biped_greataxe_sneak_attack",
                a -> impact(GreatswordAnimations.damageTimes(GreatswordAnimations.sneakAttack(a, arm, 0.15F, 0.15F,
                        0.20F, 0.40F, 1.15F, 1.25F, 0.85F), 1.0F), 0.40F));

        // Each one-handed entry applies oneHand directly to the attack result, before the impact
        // or entry wrappers.
        OH_AUTO1 = builder.nextAccessor("biped/greataxe/greataxe_onehanded_auto1",
                a -> autoImpact(
                        GreatswordAnimations.oneHand(GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F,
                                1.15F, 1.25F, 0.8F, false)),
                        0.45F));
        // The second one-handed swing uses 1.1833F and 1.2833F instead of 1.15F and 1.25F.
        // LH_AUTO2 repeats these values.
        OH_AUTO2 = builder.nextAccessor("biped/greataxe/greataxe_onehanded_auto2",
                a -> autoImpact(
                        GreatswordAnimations.oneHand(GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F,
                                1.1833F, 1.2833F, 0.8F, false)),
                        0.45F));
        OH_AUTO3 = builder.nextAccessor("biped/greataxe/greataxe_onehanded_auto3",
                a -> GreatswordAnimations
                        .enterAtAuto2(autoImpact(GreatswordAnimations.oneHand(GreatswordAnimations.attack(a, arm, 0.15F,
                                0.15F, 0.30F, 0.45F, 1.15F, 1.25F, 0.8F, false)), 0.45F), 0.45F));
        OH_DASH = builder.nextAccessor("biped/greataxe/greataxe_onehanded_dash_attack",
                a -> impact(GreatswordAnimations.dashTurn(
                        GreatswordAnimations.enterAtAuto2(
                                GreatswordAnimations
                                        .oneHand(GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F,
                                                1.25F, 1.45F, 0.85F, false)),
                                0.45F),
                        1.45F), 0.45F));
        // Unlike SNEAK_ATTACK, this goes straight from sneakAttack to impact with no damageTimes
        // step.
        OH_SNEAK_ATTACK = builder.nextAccessor("biped/greataxe/greataxe_onehanded_sneak_attack",
                a -> impact(
                        GreatswordAnimations.sneakAttack(a, arm, 0.15F, 0.15F, 0.20F, 0.40F, 1.15F, 1.25F, 0.85F),
                        0.40F));

        // Power-stance swings use psAttack and the stronger IMPACT event rather than AUTO_IMPACT.
        // PS_AUTO1 and PS_AUTO2 share identical arguments.
        PS_AUTO1 = builder.nextAccessor("biped/greataxe/greataxe_powerstance_auto1",
                a -> impact(
                        GreatswordAnimations.oneHand(GreatswordAnimations.psAttack(a, arm, 0.15F, 0.15F, 0.35F, 0.55F,
                                1.30F, 1.45F, 0.9F)),
                        0.55F));
        PS_AUTO2 = builder.nextAccessor("biped/greataxe/greataxe_powerstance_auto2",
                a -> impact(
                        GreatswordAnimations.oneHand(GreatswordAnimations.psAttack(a, arm, 0.15F, 0.15F, 0.35F, 0.55F,
                                1.30F, 1.45F, 0.9F)),
                        0.55F));
        // The third power-stance swing moves its windows later (0.45F and 0.6F), and its impact
        // time of 0.6F follows that change.
        PS_AUTO3 = builder.nextAccessor("biped/greataxe/greataxe_powerstance_auto3",
                a -> impact(
                        GreatswordAnimations.oneHand(GreatswordAnimations.psAttack(a, arm, 0.15F, 0.15F, 0.45F, 0.6F,
                                1.40F, 1.5F, 1.15F)),
                        0.6F));

        // This is the one entry that builds its own shatter event with shatterAt(-1.0, -0.6) and
        // calls shatter directly instead of using impact. The chain is attack, then enterAtAuto2
        // at 0.5F, then airborne, then shatter at 0.5F.
        JUMP = builder.nextAccessor("biped/greataxe/biped_greataxe_jump_auto",
                a -> GreatswordAnimations
                        .shatter(GreatswordAnimations.airborne(GreatswordAnimations.enterAtAuto2(GreatswordAnimations
                                .attack(a, arm, 0.15F, 0.15F, 0.35F, 0.5F, 1.20F, 1.30F, 0.85F, false), 0.5F)), 0.5F,
                        GreatswordAnimations.shatterAt(-1.0, -0.6)));
        // The IMPACT event goes into jumpHeavy as an argument here rather than through the impact
        // wrapper.
        AIR_HEAVY = builder.nextAccessor("biped/greataxe/biped_greataxe_jump_heavy", a -> GreatswordAnimations
                .airborne(GreatswordAnimations.jumpHeavy(a, arm, 0.35F, 0.5F, 1.20F, 1.30F, 1.05F, IMPACT)));
        // Gets no shatter event. oneHand is applied after enterAtAuto2 here, the reverse of the
        // one-handed ground combo.
        OH_JUMP = builder.nextAccessor("biped/greataxe/borrowed/oh_jump",
                a -> GreatswordAnimations.airborne(GreatswordAnimations.oneHand(
                        GreatswordAnimations.enterAtAuto2(
                                GreatswordAnimations.attack(a, arm, 0.15F, 0.15F, 0.30F, 0.50F, 1.20F, 1.30F, 0.85F, false),
                                0.50F))));
        // Uses the same attack timings as DASH but without an impact wrapper. oneHand sits between
        // enterAtAuto2 and dashTurn.
        PS_DASH = builder.nextAccessor("biped/greataxe/borrowed/ps_dash",
                a -> GreatswordAnimations
                        .dashTurn(GreatswordAnimations.oneHand(GreatswordAnimations.enterAtAuto2(GreatswordAnimations
                                .attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F, 1.25F, 1.45F, 0.85F, false), 0.45F)), 1.45F));
        // HEAVY_ATTACK and SECOND_HEAVY_ATTACK pass identical arguments to the eight-argument
        // heavyAttack overload.
        HEAVY_ATTACK = builder.nextAccessor("biped/greataxe/borrowed/heavy_attack",
                a -> GreatswordAnimations.heavyAttack(a, arm, 0.00F, 0.15F, 0.30F, 1.05F, 1.05F, 0.65F));
        SECOND_HEAVY_ATTACK = builder.nextAccessor("biped/greataxe/borrowed/second_heavy_attack",
                a -> GreatswordAnimations.heavyAttack(a, arm, 0.00F, 0.15F, 0.30F, 1.05F, 1.05F, 0.65F));
        // This is the only heavyAttack entry wrapped with impact. Its time of 0.30F repeats the
        // third heavyAttack value, and it uses 1.10F and 0.70F where the two-handed heavies use
        // 1.05F and 0.65F.
        OH_HEAVY_ATTACK = builder.nextAccessor("biped/greataxe/borrowed/oh_heavy_attack",
                a -> impact(
                        GreatswordAnimations.heavyAttack(a, arm, 0.00F, 0.15F, 0.30F, 1.10F, 1.05F, 0.70F),
                        0.30F));
        // The nine-argument overload adds GreatswordAnimations.ENTER_AT_AUTO1 as its extra
        // argument.
        OH_SECOND_HEAVY_ATTACK = builder.nextAccessor("biped/greataxe/borrowed/oh_second_heavy_attack",
                a -> GreatswordAnimations.heavyAttack(a, arm, 0.00F, 0.15F, 0.30F, 1.05F, 1.05F, 0.65F,
                        GreatswordAnimations.ENTER_AT_AUTO1));
        // The ten-argument overload takes ENTER_COMBO_BY_STANCE and 1.2F. The result is then
        // wrapped by dashTurn at 1.45F, which matches the fifth heavyAttack value.
        RUN_HEAVY = builder.nextAccessor("biped/greataxe/borrowed/run_heavy", a -> GreatswordAnimations
                .dashTurn(GreatswordAnimations.heavyAttack(a, arm, 0.01F, 0.35F, 0.50F, 1.35F, 1.45F, 1.05F,
                        GreatswordAnimations.ENTER_COMBO_BY_STANCE, 1.2F), 1.45F));
        // Built with exactly the same arguments as RUN_HEAVY. Only the asset path differs.
        OH_RUN_HEAVY = builder.nextAccessor("biped/greataxe/borrowed/oh_run_heavy", a -> GreatswordAnimations
                .dashTurn(GreatswordAnimations.heavyAttack(a, arm, 0.01F, 0.35F, 0.50F, 1.35F, 1.45F, 1.05F,
                        GreatswordAnimations.ENTER_COMBO_BY_STANCE, 1.2F), 1.45F));
        OH_AIR_HEAVY = builder.nextAccessor("biped/greataxe/borrowed/oh_air_heavy",
                a -> GreatswordAnimations.airborne(
                        GreatswordAnimations.jumpHeavy(a, arm, 0.30F, 0.50F, 1.20F, 1.30F, 1.05F, IMPACT)));
        // Uses psHeavyAttack with later windows (0.45F and 0.60F) but the same dashTurn time of
        // 1.45F as the other running heavies.
        PS_RUN_HEAVY = builder.nextAccessor("biped/greataxe/borrowed/ps_run_heavy", a -> GreatswordAnimations
                .dashTurn(GreatswordAnimations.psHeavyAttack(a, arm, 0.01F, 0.45F, 0.60F, 1.35F, 1.45F, 1.05F), 1.45F));
        // psJumpHeavy takes one more float than jumpHeavy (0.45F) before the IMPACT event.
        PS_AIR_HEAVY = builder.nextAccessor("biped/greataxe/borrowed/ps_air_heavy", a -> GreatswordAnimations
                .airborne(GreatswordAnimations.psJumpHeavy(a, arm, 0.30F, 0.50F, 1.35F, 1.45F, 1.00F, 0.45F, IMPACT)));
        PS_SNEAK_ATTACK = builder.nextAccessor("biped/greataxe/borrowed/ps_sneak_attack",
                a -> impact(
                        GreatswordAnimations.psSneakAttack(a, arm, 0.15F, 0.15F, 0.40F, 0.60F, 1.35F, 1.45F, 1.05F),
                        0.60F));

        // Every left-hand entry passes 1.00F as the first timing value where the greatsword
        // helpers use 0.15F. The remaining values copy the matching two-handed or one-handed
        // entry.
        LH_AUTO1 = builder.nextAccessor("biped/greataxe/lefthand/lh_auto1",
                a -> autoImpact(
                        LeftHandAnimations.left(a, arm, 1.00F, 0.15F, 0.30F, 0.45F, 1.15F, 1.25F, 0.8F), 0.45F));
        LH_AUTO2 = builder.nextAccessor("biped/greataxe/lefthand/lh_auto2",
                a -> autoImpact(
                        LeftHandAnimations.left(a, arm, 1.00F, 0.15F, 0.30F, 0.45F, 1.1833F, 1.2833F, 0.8F), 0.45F));
        LH_AUTO3 = builder.nextAccessor("biped/greataxe/lefthand/lh_auto3",
                a -> autoImpact(
                        LeftHandAnimations.left(a, arm, 1.00F, 0.15F, 0.30F, 0.45F, 1.15F, 1.25F, 0.8F), 0.45F));
        // Copies DASH's timings but has no enterAtAuto2 or dashTurn step, only impact at 0.45F.
        LH_DASH = builder.nextAccessor("biped/greataxe/lefthand/lh_dash", a -> impact(
                LeftHandAnimations.left(a, arm, 1.00F, 0.15F, 0.30F, 0.45F, 1.25F, 1.45F, 0.85F), 0.45F));
        LH_SNEAK = builder.nextAccessor("biped/greataxe/lefthand/lh_sneak", a -> impact(
                LeftHandAnimations.left(a, arm, 1.00F, 0.15F, 0.20F, 0.40F, 1.15F, 1.25F, 0.85F), 0.40F));
        // Copies OH_JUMP's timings and, like it, gets only the airborne wrapper with no shatter
        // event.
        LH_JUMP = builder.nextAccessor("biped/greataxe/lefthand/lh_jump", a -> GreatswordAnimations
                .airborne(LeftHandAnimations.left(a, arm, 1.00F, 0.15F, 0.30F, 0.50F, 1.20F, 1.30F, 0.85F)));
    }

    /**
     * The generic signature returns the same subtype it receives, so a BasicAttackAnimation stays
     * assignable to its accessor without a cast.
     */
    private static <T extends AttackAnimation> T autoImpact(T animation, float time) {
        return GreatswordAnimations.shatter(animation, time, AUTO_IMPACT);
    }

    /**
     * Same as autoImpact but attaches the IMPACT event. The time argument is passed through
     * unchanged to shatter.
     */
    private static <T extends AttackAnimation> T impact(T animation, float time) {
        return GreatswordAnimations.shatter(animation, time, IMPACT);
    }
}
