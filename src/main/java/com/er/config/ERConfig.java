/*
 * Builds one Forge config spec from a single static builder. Field initializers and the static
 * block run top to bottom, so each definition lands in whichever section is open at that moment:
 * combat, status, immunityTicks, and one powers subsection per power. SPEC is built only after all
 * of them, and the getters read the spec's values on every call.
 */
package com.er.config;

import com.er.status.StatusType;
import com.er.weapon.UniquePower;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

/** The mod's common config; every getter reads the live value. */
public final class ERConfig {
    private ERConfig() {}

    /**
     * Shared by every definition below; the combat section opens here, and the status section
     * opens through the pop and push inside BLEED_PCT's initializer.
     */
    private static final ForgeConfigSpec.Builder B = new ForgeConfigSpec.Builder().push("combat");

    private static final DoubleValue REACH = d("reachBonus", 1.0), REACH_HEAVY = d("reachBonusHeavy", 1.5),
            REACH_SHARE = d("reachShare", 0.4), BLADE_SHARE = d("bladeShare", 0.5),
            TACHI_DAMAGE = d("tachiAttackDamage", 7.0), MANA_COST = d("projectileManaCost", 10.0);
    private static final IntValue STRENGTH = i("strengthTicks", 100);
    /**
     * Entries must be strings holding "=", which GroundShatterConfig relies on when it splits at
     * the last "="; package-private for that class.
     */
    static final ConfigValue<List<? extends String>> SHATTER_OVERRIDES =
            B.defineList("groundShatterOverrides", List.of(), o -> o instanceof String s && s.contains("="));
    static final ConfigValue<List<? extends String>> SHATTER_ADDITIONAL =
            B.defineList("groundShatterAdditional", List.of(), o -> o instanceof String);

    // procDamage deals pctMax x max health + flat.
    private static final DoubleValue BLEED_PCT = B.pop().push("status").defineInRange("bleedPctMax", 0.1, 0, 1),
            BLEED_FLAT = d("bleedFlat", 5), FROST_PCT = B.defineInRange("frostPctMax", 0.1, 0, 1), FROST_FLAT = d("frostFlat", 5);
    /**
     * Still in the status section; i limits ticks and amplifiers to 0 through 72000, while the two
     * percent values above are limited to 0 through 1.
     */
    private static final IntValue BLEED_WOUND = i("bleedWoundTicks", 200), FROST_VULNERABLE = i("frostVulnerableTicks", 200),
            POISON = i("poisonTicks", 200), POISON_AMP = i("poisonAmplifier", 0), POISON_WEAKNESS = i("poisonWeaknessTicks", 200),
            BURN = i("fireBurnTicks", 100), BURN_SECONDS = i("fireBurnSeconds", 5), WITHER = i("darkWitherTicks", 100),
            WITHER_AMP = i("darkWitherAmplifier", 1), CURSED = i("darkCursedTicks", 200);

    private static final Map<StatusType, IntValue> IMMUNITY = new EnumMap<>(StatusType.class);
    /** Per power: flat damage, poise bonus, stamina bonus, buildup amount. */
    private static final Map<UniquePower, DoubleValue[]> POWERS = new EnumMap<>(UniquePower.class);

    static {
        B.pop().push("immunityTicks");
        // Every StatusType gets a key, its name lowercased with the root locale so the key does
        // not depend on the machine's language; so immunityTicks finds an entry for any type.
        for (StatusType t : StatusType.values()) IMMUNITY.put(t, i(t.name().toLowerCase(java.util.Locale.ROOT), t.defaultImmunityTicks()));
        B.pop().push("powers");
        for (UniquePower p : UniquePower.values()) {
            // Each power gets its own subsection named by its id, popped again after its four
            // values.
            B.push(p.id());
            // Array order is fixed: 0 flat damage, 1 poise, 2 stamina, 3 buildup, matching the
            // indexes the four power getters read.
            POWERS.put(p, new DoubleValue[] { d("flatDamage", p.defaultFlatWeaponDamage()),
                    d("poiseBonus", p.defaultPoiseBonus()), d("staminaBonus", p.defaultStaminaBonus()),
                    d("buildupAmount", p.defaultBuildupAmount()) });
            B.pop();
        }
        B.pop();
    }

    /**
     * Must stay after the static block: static initialization runs in text order, so building
     * earlier would leave the immunity and power entries out of the spec.
     */
    public static final ForgeConfigSpec SPEC = B.build();

    /**
     * Every d value is limited to 0 through 1024 by the spec.
     */
    private static DoubleValue d(String name, double value) { return B.defineInRange(name, value, 0, 1024); }
    private static IntValue i(String name, int value) { return B.defineInRange(name, value, 0, 72000); }
    /**
     * Reads the current double and narrows it to float for callers that work in floats.
     */
    private static float f(DoubleValue v) { return v.get().floatValue(); }

    public static double reachBonus() { return REACH.get(); }
    public static double reachBonusHeavy() { return REACH_HEAVY.get(); }
    public static float reachShare() { return f(REACH_SHARE); }
    public static float bladeShare() { return f(BLADE_SHARE); }
    public static double tachiAttackDamage() { return TACHI_DAMAGE.get(); }
    public static float projectileManaCost() { return f(MANA_COST); }
    public static int strengthTicks() { return STRENGTH.get(); }
    public static float bleedPctMax() { return f(BLEED_PCT); }
    public static float bleedFlat() { return f(BLEED_FLAT); }
    public static int bleedWoundTicks() { return BLEED_WOUND.get(); }
    public static float frostPctMax() { return f(FROST_PCT); }
    public static float frostFlat() { return f(FROST_FLAT); }
    public static int frostVulnerableTicks() { return FROST_VULNERABLE.get(); }
    public static int poisonTicks() { return POISON.get(); }
    public static int poisonAmplifier() { return POISON_AMP.get(); }
    public static int poisonWeaknessTicks() { return POISON_WEAKNESS.get(); }
    public static int fireBurnTicks() { return BURN.get(); }
    public static int fireBurnSeconds() { return BURN_SECONDS.get(); }
    public static int darkWitherTicks() { return WITHER.get(); }
    public static int darkWitherAmplifier() { return WITHER_AMP.get(); }
    public static int darkCursedTicks() { return CURSED.get(); }
    public static int immunityTicks(StatusType type) { return IMMUNITY.get(type).get(); }
    public static float powerFlatDamage(UniquePower p) { return f(POWERS.get(p)[0]); }
    public static float powerPoiseBonus(UniquePower p) { return f(POWERS.get(p)[1]); }
    public static float powerStaminaBonus(UniquePower p) { return f(POWERS.get(p)[2]); }
    public static float powerBuildupAmount(UniquePower p) { return f(POWERS.get(p)[3]); }
}
