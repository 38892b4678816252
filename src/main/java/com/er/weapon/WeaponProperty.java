package com.er.weapon;

import com.er.status.StatusType;

/**
 * A weapon's property. The elemental ones carry a natural wake (their id) that the automatic
 * coating rotation wears; frenzy, velvet and death also build up their status on every hit.
 */
public enum WeaponProperty {
    HOLY("holy", 0xFFD66E, false, null),
    MAGIC("magic", 0x6F8FFF, false, null),
    OCCULT("occult", 0xC9A25E, true, null),
    RAW("raw", 0xA0A0A0, false, null),
    SHARP("sharp", 0xE6E6E6, false, null),
    GLINTSTONE("glintstone", 0x7FB8FF, true, null),
    FRENZY("frenzy", 0xF3B030, true, StatusType.MADNESS),
    VELVET("velvet", 0xC4A2E0, true, StatusType.SLEEP),
    DEATH("death", 0x9E122D, true, StatusType.DEATH);

    /** Buildup per hit of a property that builds up a status. */
    private static final float BUILDUP = 4f;

    private final String id;
    private final int color;
    private final boolean elemental;
    private final StatusType buildupType;

    WeaponProperty(String id, int color, boolean elemental, StatusType buildupType) {
        this.id = id;
        this.color = color;
        this.elemental = elemental;
        this.buildupType = buildupType;
    }

    /** Tag value and, for an elemental property, its natural wake key. */
    public String id() { return id; }
    public int color() { return color; }
    /** Whether the property has a natural wake, so the weapon coats itself on rotation. */
    public boolean elemental() { return elemental; }
    /** Status this property builds up on a hit; {@code null} = none. */
    public StatusType buildupType() { return buildupType; }
    public float buildupAmount() { return buildupType == null ? 0f : BUILDUP; }
}
