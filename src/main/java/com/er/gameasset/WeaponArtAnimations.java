/*
 * Builds the weapon-art clips. Its single clip is a plain AttackAnimation with one phase from
 * GreatswordAnimations.phase, and it is assigned only when build runs.
 */
package com.er.gameasset;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationManager.AnimationBuilder;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.model.armature.HumanoidArmature;

/** Weapon art clips. */
public final class WeaponArtAnimations {
    private WeaponArtAnimations() {
    }

    /** The Colossus Slayer strike: a heavy swing that makes contact at 0.85 s. */
    public static AnimationAccessor<AttackAnimation> COLOSSUS_SLAYER_STRIKE;

    static void build(AnimationBuilder builder, HumanoidArmature arm) {
        // The leading 0.00F gives the clip no transition time. The phase's third value, 0.85, is
        // the contact time the field's comment names, and false is passed as phase's flag.
        COLOSSUS_SLAYER_STRIKE = builder.nextAccessor("biped/weapon_art/colossus_slayer_strike", a -> new AttackAnimation(
                0.00F, a, arm, GreatswordAnimations.phase(arm, false, 0.70F, 0.70F, 0.85F, 1.60F, 1.60F)));
    }
}
