/*
 * Registers the off-hand attack clips of five blade families. build runs through a fixed list, and
 * for each entry lh forms the asset path and hands the builder a factory. That factory calls left,
 * which forwards to GreatswordAnimations.attack with its last argument fixed to true. All clips of
 * one kind share one timing array, so for example every family's auto swings have the same timing.
 * The public fields stay null until build assigns them, so build must run before anything reads
 * them.
 */
package com.er.gameasset;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationManager.AnimationBuilder;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.model.armature.HumanoidArmature;

/** The off-hand chains of the mixed stance: greatsword, colossal, tachi, katana and sword. */
public final class LeftHandAnimations {
    private LeftHandAnimations() {
    }

    // Pre-delay, contact, recovery, end and speed of each kind, as the greataxe's left-hand clips.
    private static final float[] AUTO = { 0.30F, 0.45F, 1.15F, 1.25F, 0.8F };
    /**
     * Same pre-delay and contact as AUTO, but recovery and end are later (1.25 and 1.45 against
     * 1.15 and 1.25) and speed is 0.85 instead of 0.8.
     */
    private static final float[] DASH = { 0.30F, 0.45F, 1.25F, 1.45F, 0.85F };
    /**
     * Sneak swings have the earliest pre-delay (0.20) and contact (0.40) of the four kinds.
     */
    private static final float[] SNEAK = { 0.20F, 0.40F, 1.15F, 1.25F, 0.85F };
    private static final float[] JUMP = { 0.30F, 0.50F, 1.20F, 1.30F, 0.85F };

    /**
     * These fields are not final so that build can assign them after class load; a second call to
     * build replaces every one of them.
     */
    public static AnimationAccessor<BasicAttackAnimation> GS_AUTO1, GS_AUTO2, GS_AUTO3, GS_AUTO4, GS_DASH, GS_SNEAK,
            GS_JUMP, CG_AUTO1, CG_AUTO2, CG_AUTO3, CG_DASH, CG_SNEAK, CG_JUMP, TA_AUTO1, TA_AUTO2, TA_AUTO3, TA_DASH,
            TA_SNEAK, TA_JUMP, KA_AUTO1, KA_AUTO2, KA_AUTO3, KA_AUTO4, KA_AUTO5, KA_DASH, KA_SNEAK, KA_JUMP, SW_AUTO1,
            SW_AUTO2, SW_AUTO3, SW_DASH, SW_SNEAK, SW_JUMP;

    /** A left-hand swing; the floats run as attack()'s. */
    static BasicAttackAnimation left(AnimationAccessor<? extends StaticAnimation> a, HumanoidArmature arm,
            float transition, float antic, float preDelay, float contact, float recovery, float end, float speed) {
        // The only difference from calling attack() directly is that the last argument is always
        // true.
        return GreatswordAnimations.attack(a, arm, transition, antic, preDelay, contact, recovery, end, speed, true);
    }

    /**
     * Every clip gets a transition of 1.00 and an antic of 0.15, and the rest is read from t by
     * index, so t needs at least five entries or the factory throws when the builder runs it.
     */
    private static AnimationAccessor<BasicAttackAnimation> lh(AnimationBuilder b, HumanoidArmature arm, String family,
            String name, float[] t) {
        // Example: family "katana" and name "auto5" give the path
        // "biped/katana/lefthand/lh_auto5".
        return b.nextAccessor("biped/" + family + "/lefthand/lh_" + name,
                a -> left(a, arm, 1.00F, 0.15F, t[0], t[1], t[2], t[3], t[4]));
    }

    static void build(AnimationBuilder b, HumanoidArmature arm) {
        GS_AUTO1 = lh(b, arm, "greatsword", "auto1", AUTO);
        GS_AUTO2 = lh(b, arm, "greatsword", "auto2", AUTO);
        GS_AUTO3 = lh(b, arm, "greatsword", "auto3", AUTO);
        GS_AUTO4 = lh(b, arm, "greatsword", "auto4", AUTO);
        GS_DASH = lh(b, arm, "greatsword", "dash", DASH);
        GS_SNEAK = lh(b, arm, "greatsword", "sneak", SNEAK);
        GS_JUMP = lh(b, arm, "greatsword", "jump", JUMP);
        // The CG_ fields use the "colossal" family folder, and the colossal chain has three auto
        // swings where the greatsword has four.
        CG_AUTO1 = lh(b, arm, "colossal", "auto1", AUTO);
        CG_AUTO2 = lh(b, arm, "colossal", "auto2", AUTO);
        CG_AUTO3 = lh(b, arm, "colossal", "auto3", AUTO);
        CG_DASH = lh(b, arm, "colossal", "dash", DASH);
        CG_SNEAK = lh(b, arm, "colossal", "sneak", SNEAK);
        CG_JUMP = lh(b, arm, "colossal", "jump", JUMP);
        TA_AUTO1 = lh(b, arm, "tachi", "auto1", AUTO);
        TA_AUTO2 = lh(b, arm, "tachi", "auto2", AUTO);
        TA_AUTO3 = lh(b, arm, "tachi", "auto3", AUTO);
        TA_DASH = lh(b, arm, "tachi", "dash", DASH);
        TA_SNEAK = lh(b, arm, "tachi", "sneak", SNEAK);
        TA_JUMP = lh(b, arm, "tachi", "jump", JUMP);
        // The katana has the longest chain here, five auto swings, all on the AUTO timing.
        KA_AUTO1 = lh(b, arm, "katana", "auto1", AUTO);
        KA_AUTO2 = lh(b, arm, "katana", "auto2", AUTO);
        KA_AUTO3 = lh(b, arm, "katana", "auto3", AUTO);
        KA_AUTO4 = lh(b, arm, "katana", "auto4", AUTO);
        KA_AUTO5 = lh(b, arm, "katana", "auto5", AUTO);
        KA_DASH = lh(b, arm, "katana", "dash", DASH);
        KA_SNEAK = lh(b, arm, "katana", "sneak", SNEAK);
        KA_JUMP = lh(b, arm, "katana", "jump", JUMP);
        SW_AUTO1 = lh(b, arm, "sword", "auto1", AUTO);
        SW_AUTO2 = lh(b, arm, "sword", "auto2", AUTO);
        SW_AUTO3 = lh(b, arm, "sword", "auto3", AUTO);
        SW_DASH = lh(b, arm, "sword", "dash", DASH);
        SW_SNEAK = lh(b, arm, "sword", "sneak", SNEAK);
        SW_JUMP = lh(b, arm, "sword", "jump", JUMP);
    }
}
