/*
 * Builds six charged thrusts through a GreatswordAnimations.Kit bound to the "thrust" family: a
 * first and second stage for the claymore, the katana and the one-handed katana.
 */
package com.er.gameasset;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationManager.AnimationBuilder;
import yesman.epicfight.model.armature.HumanoidArmature;

/** The charged thrusts of the claymore and the katana. */
public final class ThrustAnimations {
    private ThrustAnimations() {
    }

    public static AnimationAccessor<ChargedHeavyAttackAnimation> CLAYMORE, CLAYMORE_SECOND, KATANA, KATANA_SECOND,
            KATANA_OH, KATANA_OH_SECOND;

    static void build(AnimationBuilder builder, HumanoidArmature arm) {
        GreatswordAnimations.Kit k = new GreatswordAnimations.Kit(builder, arm, "thrust");
        CLAYMORE = k.heavy("claymore");
        CLAYMORE_SECOND = k.heavy("claymore_second");
        KATANA = k.heavy("katana");
        KATANA_SECOND = k.heavy("katana_second");
        // Only the one-handed pair uses dedicated builders, ohHeavy and ohSecondHeavy. Both
        // two-handed second stages go through heavy, the same as their first stages, and differ
        // only by name.
        KATANA_OH = k.ohHeavy("katana_oh");
        KATANA_OH_SECOND = k.ohSecondHeavy("katana_oh_second");
    }
}
