/*
 * Builds the straight sword's clips through a shared GreatswordAnimations.Kit bound to the "sword"
 * family, and each field takes the accessor returned by the Kit method for its kind. There are
 * three sets: plain, OH_ and PS_, and the PS_ chain is one swing longer. The boolean passed to the
 * auto builders is true only on the last swing of each chain. build must run before the fields are
 * read, because they stay null until then.
 */
package com.er.gameasset;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationManager.AnimationBuilder;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.model.armature.HumanoidArmature;

/** The straight sword accessors. */
public final class SwordAnimations {
    private SwordAnimations() {
    }

    public static AnimationAccessor<BasicAttackAnimation> AUTO1, AUTO2, AUTO3, OH_AUTO1, OH_AUTO2, OH_AUTO3, PS_AUTO1,
            PS_AUTO2, PS_AUTO3, PS_AUTO4, DASH, OH_DASH, PS_DASH, JUMP, OH_JUMP;
    public static AnimationAccessor<ChargedHeavyAttackAnimation> RUN_HEAVY, OH_RUN_HEAVY, PS_RUN_HEAVY;
    public static AnimationAccessor<AttackAnimation> AIR_HEAVY, OH_AIR_HEAVY, PS_AIR_HEAVY, PS_SNEAK_ATTACK;

    static void build(AnimationBuilder builder, HumanoidArmature arm) {
        GreatswordAnimations.Kit k = new GreatswordAnimations.Kit(builder, arm, "sword");
        AUTO1 = k.auto("auto1", false);
        AUTO2 = k.auto("auto2", false);
        // This is true here and on oh_auto3 and ps_auto4, the final swing of each chain, and false
        // on every earlier one.
        AUTO3 = k.auto("auto3", true);
        OH_AUTO1 = k.ohAuto("oh_auto1", false);
        OH_AUTO2 = k.ohAuto("oh_auto2", false);
        OH_AUTO3 = k.ohAuto("oh_auto3", true);
        PS_AUTO1 = k.psAuto("ps_auto1", false);
        PS_AUTO2 = k.psAuto("ps_auto2", false);
        PS_AUTO3 = k.psAuto("ps_auto3", false);
        PS_AUTO4 = k.psAuto("ps_auto4", true);
        DASH = k.dash("dash");
        OH_DASH = k.ohDash("oh_dash");
        PS_DASH = k.psDash("ps_dash");
        JUMP = k.jump("jump");
        OH_JUMP = k.ohJump("oh_jump");
        // RUN_HEAVY and OH_RUN_HEAVY both come from runHeavy and differ only by clip name, while
        // the PS_ set has its own psRunHeavy.
        RUN_HEAVY = k.runHeavy("run_heavy");
        OH_RUN_HEAVY = k.runHeavy("oh_run_heavy");
        PS_RUN_HEAVY = k.psRunHeavy("ps_run_heavy");
        AIR_HEAVY = k.airHeavy("air_heavy");
        OH_AIR_HEAVY = k.ohAirHeavy("oh_air_heavy");
        PS_AIR_HEAVY = k.psAirHeavy("ps_air_heavy");
        // PS_SNEAK_ATTACK is the only sneak clip in this class, and it is typed as a plain
        // AttackAnimation.
        PS_SNEAK_ATTACK = k.psSneak("ps_sneak_attack");
    }
}
