// Stand-in for Epic Fight basic attack animation (plain; not the real library).
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.model.Armature;

/** A combo clip of the basic attack. */
public class BasicAttackAnimation extends AttackAnimation {
    public BasicAttackAnimation(float transitionTime, AnimationAccessor<? extends StaticAnimation> accessor, Armature armature, Phase... phases) {
        super(transitionTime, accessor, armature, phases);
    }
}
