/*
 * Builds the tachi's clips through a GreatswordAnimations.Kit bound to the "tachi" family. It uses
 * the same Kit methods as the straight sword but has only the plain and OH_ sets. Each chain has
 * three auto swings, and the flag is true only on the third.
 */
package com.er.gameasset;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationManager.AnimationBuilder;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.model.armature.HumanoidArmature;

/** The tachi (curved blade) accessors. */
public final class TachiAnimations {
    private TachiAnimations() {
    }

    public static AnimationAccessor<BasicAttackAnimation> AUTO1, AUTO2, AUTO3, OH_AUTO1, OH_AUTO2, OH_AUTO3, DASH,
            OH_DASH, JUMP, OH_JUMP;
    public static AnimationAccessor<ChargedHeavyAttackAnimation> RUN_HEAVY, OH_RUN_HEAVY;
    public static AnimationAccessor<AttackAnimation> AIR_HEAVY, OH_AIR_HEAVY;

    static void build(AnimationBuilder builder, HumanoidArmature arm) {
        GreatswordAnimations.Kit k = new GreatswordAnimations.Kit(builder, arm, "tachi");
        AUTO1 = k.auto("auto1", false);
        AUTO2 = k.auto("auto2", false);
        // True on the chain's last swing, as on oh_auto3 below.
        AUTO3 = k.auto("auto3", true);
        OH_AUTO1 = k.ohAuto("oh_auto1", false);
        OH_AUTO2 = k.ohAuto("oh_auto2", false);
        OH_AUTO3 = k.ohAuto("oh_auto3", true);
        DASH = k.dash("dash");
        OH_DASH = k.ohDash("oh_dash");
        JUMP = k.jump("jump");
        OH_JUMP = k.ohJump("oh_jump");
        RUN_HEAVY = k.runHeavy("run_heavy");
        // Built with runHeavy like RUN_HEAVY, so only the clip name tells the two apart.
        OH_RUN_HEAVY = k.runHeavy("oh_run_heavy");
        AIR_HEAVY = k.airHeavy("air_heavy");
        OH_AIR_HEAVY = k.ohAirHeavy("oh_air_heavy");
    }
}
