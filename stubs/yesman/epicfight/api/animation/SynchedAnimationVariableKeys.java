// Stand-in for Epic Fight synched animation variable keys (plain; not the real library).
package yesman.epicfight.api.animation;

import java.util.function.Supplier;

/** Keys of the per-clip variables. */
public final class SynchedAnimationVariableKeys {
    private static final AnimationVariables.IndependentAnimationVariableKey<Integer> CHARGING =
            new AnimationVariables.IndependentAnimationVariableKey<>();
    /** Ticks a charged clip was held before it began. */
    public static final Supplier<AnimationVariables.IndependentAnimationVariableKey<Integer>> CHARGING_TICKS = () -> CHARGING;

    private SynchedAnimationVariableKeys() {}
}
