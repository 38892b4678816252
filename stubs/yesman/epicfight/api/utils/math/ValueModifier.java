// Stand-in for Epic Fight value modifier (plain; not the real library).
package yesman.epicfight.api.utils.math;

/** A set, add or multiply step applied to a value. */
public final class ValueModifier {
    private final float setter, adder, multiplier;

    private ValueModifier(float setter, float adder, float multiplier) {
        this.setter = setter; this.adder = adder; this.multiplier = multiplier;
    }

    public static ValueModifier multiplier(float value) { return new ValueModifier(Float.NaN, 0F, value); }

    public static ResultCalculator calculator() { return new ResultCalculator(); }

    /** Combines modifiers: (last setter, else the base) plus the adders, times the multipliers. */
    public static final class ResultCalculator {
        private float setter = Float.NaN, adder, multiplier = 1F;

        public ResultCalculator attach(ValueModifier modifier) {
            if (!Float.isNaN(modifier.setter)) setter = modifier.setter;
            adder += modifier.adder;
            multiplier *= modifier.multiplier;
            return this;
        }

        public float getResult(float base) { return ((Float.isNaN(setter) ? base : setter) + adder) * multiplier; }
    }
}
