// Stand-in for Epic Fight dodge animation (plain; not the real library).
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.model.Armature;

/** A dodge clip. */
public class DodgeAnimation extends StaticAnimation {
    public DodgeAnimation(float transitionTime, float totalTime, AnimationAccessor<? extends StaticAnimation> accessor, Armature armature) {
        super(transitionTime, totalTime, accessor, armature);
    }
}
