// Stand-in for Epic Fight built-in animations (plain; not the real library).
package yesman.epicfight.gameasset;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationManager.AnimationBuilder;
import yesman.epicfight.api.animation.types.DodgeAnimation;

/** Epic Fight's own clips the host uses. */
public final class Animations {
    public static AnimationAccessor<DodgeAnimation> BIPED_STEP_FORWARD;

    private Animations() {}

    /** Builds the clips; run by EpicFightMod.registerAssets. */
    public static void build(AnimationBuilder builder) {
        BIPED_STEP_FORWARD = builder.nextAccessor("biped/skill/step_forward",
                a -> new DodgeAnimation(0.1F, 0.6F, a, Armatures.BIPED.get()));
    }
}
