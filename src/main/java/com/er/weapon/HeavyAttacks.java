package com.er.weapon;

import com.er.gameasset.ChargedHeavyAttackAnimation;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

/** The mod's heavy attacks: every charged heavy of the clip sets, thrusts included. */
public final class HeavyAttacks {
    private HeavyAttacks() {}

    /** The heavy attack playing now, or null. */
    @SuppressWarnings("unchecked")
    public static AnimationAccessor<? extends ChargedHeavyAttackAnimation> playing(Animator animator) {
        AnimationAccessor<? extends StaticAnimation> clip = animator.getPlayerFor(null).getRealAnimation();
        return is(clip) ? (AnimationAccessor<? extends ChargedHeavyAttackAnimation>) clip : null;
    }

    /** Whether the clip is one of the charged heavies. */
    public static boolean is(AssetAccessor<?> clip) {
        return clip != null && clip.get() instanceof ChargedHeavyAttackAnimation;
    }

    /** Whether the heavy strikes without a charge (the sprint heavies). */
    public static boolean isInstant(AssetAccessor<?> clip) {
        return clip != null && clip.get() instanceof ChargedHeavyAttackAnimation heavy && heavy.instant();
    }
}
