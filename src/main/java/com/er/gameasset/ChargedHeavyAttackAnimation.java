package com.er.gameasset;

import com.er.combat.PoiseStanceIntegration;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.SynchedAnimationVariableKeys;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** A heavy attack that can be charged; its poise and stance follow how long it was charged. */
public class ChargedHeavyAttackAnimation extends AttackAnimation {
    public ChargedHeavyAttackAnimation(float transitionTime, AnimationAccessor<? extends StaticAnimation> accessor,
            Armature armature, Phase... phases) {
        super(transitionTime, accessor, armature, phases);
    }

    /** Registers the charge poise and stance from the charge ticks it was played with, if any. */
    @Override
    @SuppressWarnings("unchecked")
    public void begin(LivingEntityPatch<?> entitypatch) {
        super.begin(entitypatch);
        entitypatch.getAnimator().getVariables().get(SynchedAnimationVariableKeys.CHARGING_TICKS.get(), getAccessor())
                .ifPresent(ticks -> PoiseStanceIntegration.registerChargedHeavyMultiplier(
                        (AnimationAccessor<? extends AttackAnimation>) getAccessor(), ticks));
    }

    /** A sprint heavy plays at once, without a charge. */
    public boolean instant() {
        return getProperty(GreatswordAnimations.DASH_TURN).isPresent();
    }
}
