package com.er.weapon;

/** How much of a Rally pool one of the entity's own strikes pays back. */
public final class RallyMath {
    /** A heavy strike pays back this many times a light one. */
    private static final double HEAVY = 2.0;

    private RallyMath() {}

    /**
     * Health one strike restores: strength × the banked damage (× {@value #HEAVY} for a heavy),
     * halved for every earlier restore from this pool, capped by what is left in the pool and
     * by the missing health.
     */
    public static double restore(double initial, double remaining, double missingHealth,
            double strength, int restores, boolean heavy) {
        double amount = initial * strength * (heavy ? HEAVY : 1.0) * Math.pow(0.5, restores);
        return Math.max(0.0, Math.min(amount, Math.min(remaining, missingHealth)));
    }
}
