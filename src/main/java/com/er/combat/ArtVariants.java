package com.er.combat;

/** Variants of the drawn arts. */
public final class ArtVariants {
    private ArtVariants() {}

    /** The schools an art belongs to; {@link ElementalSlash#wakeKey} maps each to its wake. */
    public enum ArtSchool { FIRE, FROST, HOLY, MOON, VOID, DEEP, DEATH, GALE, STORM }
}
