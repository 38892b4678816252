// Stand-in for Epic Fight basic attack animation (plain; not the real library).
package yesman.epicfight.api.animation.types;

import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.model.Armature;

/** A combo clip of the basic attack. */
public class BasicAttackAnimation extends AttackAnimation {
    public BasicAttackAnimation(float transitionTime, AnimationAccessor<? extends StaticAnimation> accessor, Armature armature, Phase... phases) {
        super(transitionTime, accessor, armature, phases);
    }

    /** One main-hand phase starting at 0. */
    public BasicAttackAnimation(float transitionTime, float antic, float preDelay, float contact, float recovery, float end,
                                Collider collider, Joint joint, AnimationAccessor<? extends StaticAnimation> accessor, Armature armature) {
        this(transitionTime, accessor, armature,
                new Phase(0F, antic, preDelay, contact, recovery, end, InteractionHand.MAIN_HAND, joint, collider));
    }
}
