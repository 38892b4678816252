// Stand-in for Epic Fight animation properties (plain; not the real library).
package yesman.epicfight.api.animation.property;

import yesman.epicfight.api.utils.math.ValueModifier;

/** Typed property keys of clips and attack phases. */
public final class AnimationProperty {
    private AnimationProperty() {}

    /** A key on an attack phase. */
    public static final class AttackPhaseProperty<T> {
        public static final AttackPhaseProperty<ValueModifier> DAMAGE_MODIFIER = new AttackPhaseProperty<>();
    }

    /** A key on a whole attack clip. */
    public static final class AttackAnimationProperty<T> {
        /** The attack speed the clip was authored at. */
        public static final AttackAnimationProperty<Float> BASIS_ATTACK_SPEED = new AttackAnimationProperty<>();
    }

    /** A key on a whole clip. */
    public static final class StaticAnimationProperty<T> {}
}
