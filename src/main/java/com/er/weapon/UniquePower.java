/*
 * Defines the fixed set of legendary signature powers. Each entry carries an id, a color, flat
 * damage, poise and stamina bonuses, an optional status buildup and an optional projectile
 * palette. The numeric accessors pass the constant to ERConfig, while the default getters return
 * the values written in the entry list. Wake key, rally strength, claymore heavies and colossal
 * status are decided by switches or equality checks on the constant, so a new constant gets null,
 * 0.0 or false unless it is added to those checks.
 */
package com.er.weapon;

import com.er.config.ERConfig;
import com.er.entity.SlashPalette;
import com.er.status.StatusType;

/** Each unique legendary grants a signature power. */
public enum UniquePower {
    /**
     * These entries use the seven-argument constructor, which fixes staminaBonus at 0. A null
     * buildup type comes with an amount of 0, and a null palette means no projectile.
     */
    SOLITUDE("solitude", 0xBFC7D6, 3f, 0f, null, 0, null),
    CRUCIBLE("crucible", 0xD8B070, 0f, 20f, null, 0, null), // +20 poise
    DARK_MOON("dark_moon", 0xA8D6FF, 0f, 0f, StatusType.FROSTBITE, 2f, SlashPalette.FROST),
    GOLDEN_ORDER("golden_order", 0xFFD66E, 1f, 0f, null, 0, SlashPalette.HOLY), // +1 flat damage, no status
    BLASPHEMOUS("blasphemous", 0xD9963C, 0f, 0f, StatusType.FIRE, 2f, null),
    COLOSSUS("colossus", 0xE2E8EC, 1f, 0f, null, 0, null),
    /**
     * This is the only entry with eight arguments. The fifth, 4f, is its stamina bonus; flat
     * damage and poise are 0, with no buildup or projectile.
     */
    MOONKNIGHT("moonknight", 0xC5DCF5, 0f, 0f, 4f, null, 0, null),
    GREATSHOVEL("greatshovel", 0xBEBEBE, 3f, 0f, null, 0, null),
    MALIKETH("maliketh", 0xD8B070, 0f, 0f, StatusType.DEATH, 6f, null),
    METEORIC("meteoric", 0xD8B070, 0f, 0f, StatusType.LIGHTNING, 6f, null),
    RADAHN("radahn", 0xD8B070, 1f, 0f, null, 0, SlashPalette.HOLY),
    MAGMA_WYRM("magma_wyrm", 0xD8B070, 0f, 0f, StatusType.FIRE, 6f, null),
    ROYAL("royal", 0xD8B070, 0f, 0f, StatusType.FROSTBITE, 6f, null),
    MORGOTT("morgott", 0xD8B070, 0f, 0f, StatusType.FIRE, 2f, null),
    IMPALER("impaler", 0xD8B070, 0f, 0f, StatusType.FIRE, 2f, null),
    WOLF("wolf", 0xD8B070, 0f, 0f, StatusType.FROSTBITE, 6f, null),
    DRAKE_LORD("drake_lord", 0xD8B070, 0f, 0f, StatusType.LIGHTNING, 6f, null),
    DEATH_POKER("death_poker", 0xD8B070, 0f, 0f, StatusType.FROSTBITE, 6f, null),
    WAVE_OF_GOLD("wave_of_gold", 0xD8B070, 1f, 0f, null, 0, SlashPalette.HOLY),
    BLACK_KNIFE("black_knife", 0xD8B070, 0f, 0f, StatusType.DEATH, 6f, null),
    DYNASTY("dynasty", 0xD8B070, 0f, 0f, StatusType.BLEEDING, 6f, null),
    MALENIA("malenia", 0xD8B070, 0f, 0f, null, 0, null);

    private final String id;
    private final int color;
    private final float flatWeaponDamage;
    private final float poiseBonus;
    /**
     * This is 0 for every entry except MOONKNIGHT.
     */
    private final float staminaBonus;
    private final StatusType buildupType;
    private final float buildupAmount;
    private final SlashPalette projectile; // null = no signature projectile

    UniquePower(String id, int color, float flatWeaponDamage, float poiseBonus, StatusType buildupType, float buildupAmount, SlashPalette projectile) {
        // Delegates so that every field is assigned in one constructor, with stamina set to 0.
        this(id, color, flatWeaponDamage, poiseBonus, 0f, buildupType, buildupAmount, projectile);
    }
    /** Variant that also sets a stamina bonus. */
    UniquePower(String id, int color, float flatWeaponDamage, float poiseBonus, float staminaBonus,
                StatusType buildupType, float buildupAmount, SlashPalette projectile) {
        this.id = id;
        this.color = color;
        this.flatWeaponDamage = flatWeaponDamage;
        this.poiseBonus = poiseBonus;
        this.staminaBonus = staminaBonus;
        this.buildupType = buildupType;
        this.buildupAmount = buildupAmount;
        this.projectile = projectile;
    }

    public String id() { return id; }
    public int color() { return color; }
    /**
     * Hands this constant to ERConfig instead of returning the field. Callers that need the
     * entry's own value use defaultFlatWeaponDamage. Poise, stamina and buildup amount follow the
     * same split.
     */
    public float flatWeaponDamage() { return ERConfig.powerFlatDamage(this); }
    public float poiseBonus() { return ERConfig.powerPoiseBonus(this); }
    public float staminaBonus() { return ERConfig.powerStaminaBonus(this); }
    /**
     * Not routed through the config, so only a power's buildup amount can differ from its entry,
     * never its status type.
     */
    public StatusType buildupType() { return buildupType; }
    public float buildupAmount() { return ERConfig.powerBuildupAmount(this); }
    /** Signature projectile palette, or {@code null} for none. */
    public SlashPalette projectile() { return projectile; }

    /** The elemental wake key of this power; {@code null} = no wake. */
    public String wakeKey() {
        // SOLITUDE, CRUCIBLE, COLOSSUS, GREATSHOVEL and MALENIA fall to default and get null.
        // Every other constant maps to a wake string.
        return switch (this) {
            case DARK_MOON, ROYAL, WOLF, DEATH_POKER -> "frosty";
            case GOLDEN_ORDER, RADAHN, WAVE_OF_GOLD -> "holy";
            case BLASPHEMOUS, MAGMA_WYRM, MORGOTT, IMPALER -> "fiery";
            case METEORIC, DRAKE_LORD -> "lightning";
            case MALIKETH, BLACK_KNIFE -> "death";
            case DYNASTY -> "bloody";
            case MOONKNIGHT -> "glintstone";
            default -> null;
        };
    }

    /** Rally strength (0..1) of this power's hits; 0 = no effect. */
    public double rallyStrength() {
        // MALENIA gets 0.15, the four constants in the middle case get 0.10, and all others get
        // 0.0.
        return switch (this) {
            case MALENIA -> 0.15;
            case BLASPHEMOUS, MORGOTT, IMPALER, CRUCIBLE -> 0.10;
            default -> 0.0;
        };
    }

    /** Powers whose heavy attacks use the claymore heavies. */
    public boolean claymoreHeavies() {
        // Compares identities only, so any power not named here returns false.
        return this == MOONKNIGHT || this == IMPALER || this == WOLF || this == DRAKE_LORD || this == DEATH_POKER;
    }

    /** Powers treated as colossal weapons. */
    public boolean colossal() {
        return this == MALIKETH || this == METEORIC || this == ROYAL;
    }

    // code defaults (the accessors above read the config)
    public float defaultFlatWeaponDamage() { return flatWeaponDamage; }
    public float defaultPoiseBonus() { return poiseBonus; }
    public float defaultStaminaBonus() { return staminaBonus; }
    public float defaultBuildupAmount() { return buildupAmount; }
}
