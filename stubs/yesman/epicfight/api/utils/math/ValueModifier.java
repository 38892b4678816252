// Stand-in for Epic Fight value modifier (plain; not the real library).
package yesman.epicfight.api.utils.math;

/** A multiply step applied to a value. */
public final class ValueModifier {
    private final float multiplier;

    private ValueModifier(float multiplier) { this.multiplier = multiplier; }

    public static ValueModifier multiplier(float value) { return new ValueModifier(value); }

    public static ResultCalculator calculator() { return new ResultCalculator(); }

    /** Combines modifiers: the base times the multipliers. */
    public static final class ResultCalculator {
        private float multiplier = 1F;

        public ResultCalculator attach(ValueModifier modifier) {
            multiplier *= modifier.multiplier;
            return this;
        }

        public float getResult(float base) { return base * multiplier; }
    }
}
