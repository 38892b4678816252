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

    private static final ForgeConfigSpec.Builder B = new ForgeConfigSpec.Builder();

    private static final DoubleValue REACH_BONUS = B.push("reach").defineInRange("reachBonus", 1.0, 0.0, 16.0);
    private static final DoubleValue REACH_BONUS_HEAVY = B.defineInRange("reachBonusHeavy", 1.5, 0.0, 16.0);
    private static final DoubleValue REACH_SHARE = B.defineInRange("reachShare", 0.4, 0.0, 1.0);
    private static final DoubleValue BLADE_SHARE = B.defineInRange("bladeShare", 0.5, 0.0, 1.0);

    private static final DoubleValue TACHI_DAMAGE = B.pop().push("weapons").defineInRange("tachiAttackDamage", 7.0, 0.0, 1024.0);
    private static final DoubleValue MANA_COST = B.defineInRange("projectileManaCost", 10.0, 0.0, 1024.0);
    private static final IntValue STRENGTH_TICKS = B.defineInRange("strengthTicks", 100, 0, 72000);
    static final ConfigValue<List<? extends String>> SHATTER_OVERRIDES =
            B.defineList("groundShatterOverrides", List.of(), o -> o instanceof String s && s.contains("="));
    static final ConfigValue<List<? extends String>> SHATTER_ADDITIONAL =
            B.defineList("groundShatterAdditional", List.of(), o -> o instanceof String);

    private static final DoubleValue BLEED_PCT = B.pop().push("status").defineInRange("bleedPctMax", 0.1, 0.0, 1.0);
    private static final DoubleValue BLEED_FLAT = B.defineInRange("bleedFlat", 5.0, 0.0, 1024.0);
    private static final IntValue BLEED_WOUND = B.defineInRange("bleedWoundTicks", 200, 0, 72000);
    private static final DoubleValue FROST_PCT = B.defineInRange("frostPctMax", 0.1, 0.0, 1.0);
    private static final DoubleValue FROST_FLAT = B.defineInRange("frostFlat", 5.0, 0.0, 1024.0);
    private static final IntValue FROST_VULNERABLE = B.defineInRange("frostVulnerableTicks", 200, 0, 72000);
    private static final IntValue POISON_TICKS = B.defineInRange("poisonTicks", 200, 0, 72000);
    private static final IntValue POISON_AMP = B.defineInRange("poisonAmplifier", 0, 0, 255);
    private static final IntValue POISON_WEAKNESS = B.defineInRange("poisonWeaknessTicks", 200, 0, 72000);
    private static final IntValue FIRE_BURN_TICKS = B.defineInRange("fireBurnTicks", 100, 0, 72000);
    private static final IntValue FIRE_BURN_SECONDS = B.defineInRange("fireBurnSeconds", 5, 0, 3600);
    private static final IntValue DARK_WITHER_TICKS = B.defineInRange("darkWitherTicks", 100, 0, 72000);
    private static final IntValue DARK_WITHER_AMP = B.defineInRange("darkWitherAmplifier", 1, 0, 255);
    private static final IntValue DARK_CURSED = B.defineInRange("darkCursedTicks", 200, 0, 72000);

    private static final Map<StatusType, IntValue> IMMUNITY = new EnumMap<>(StatusType.class);
    /** Per power: flat damage, poise bonus, stamina bonus, buildup amount. */
    private static final Map<UniquePower, DoubleValue[]> POWERS = new EnumMap<>(UniquePower.class);

    static {
        B.pop().push("immunityTicks");
        for (StatusType t : StatusType.values())
            IMMUNITY.put(t, B.defineInRange(t.name().toLowerCase(), t.defaultImmunityTicks(), 0, 72000));
        B.pop().push("powers");
        for (UniquePower p : UniquePower.values()) {
            B.push(p.id());
            POWERS.put(p, new DoubleValue[] {
                    B.defineInRange("flatDamage", p.defaultFlatWeaponDamage(), 0.0, 1024.0),
                    B.defineInRange("poiseBonus", p.defaultPoiseBonus(), 0.0, 1024.0),
                    B.defineInRange("staminaBonus", p.defaultStaminaBonus(), 0.0, 1024.0),
                    B.defineInRange("buildupAmount", p.defaultBuildupAmount(), 0.0, 1024.0) });
            B.pop();
        }
        B.pop();
    }

    public static final ForgeConfigSpec SPEC = B.build();

    private static float f(DoubleValue v) { return v.get().floatValue(); }

    public static double reachBonus() { return REACH_BONUS.get(); }
    public static double reachBonusHeavy() { return REACH_BONUS_HEAVY.get(); }
    public static float reachShare() { return f(REACH_SHARE); }
    public static float bladeShare() { return f(BLADE_SHARE); }
    public static double tachiAttackDamage() { return TACHI_DAMAGE.get(); }
    public static float projectileManaCost() { return f(MANA_COST); }
    public static int strengthTicks() { return STRENGTH_TICKS.get(); }

    public static float bleedPctMax() { return f(BLEED_PCT); }
    public static float bleedFlat() { return f(BLEED_FLAT); }
    public static int bleedWoundTicks() { return BLEED_WOUND.get(); }
    public static float frostPctMax() { return f(FROST_PCT); }
    public static float frostFlat() { return f(FROST_FLAT); }
    public static int frostVulnerableTicks() { return FROST_VULNERABLE.get(); }
    public static int poisonTicks() { return POISON_TICKS.get(); }
    public static int poisonAmplifier() { return POISON_AMP.get(); }
    public static int poisonWeaknessTicks() { return POISON_WEAKNESS.get(); }
    public static int fireBurnTicks() { return FIRE_BURN_TICKS.get(); }
    public static int fireBurnSeconds() { return FIRE_BURN_SECONDS.get(); }
    public static int darkWitherTicks() { return DARK_WITHER_TICKS.get(); }
    public static int darkWitherAmplifier() { return DARK_WITHER_AMP.get(); }
    public static int darkCursedTicks() { return DARK_CURSED.get(); }
    public static int immunityTicks(StatusType type) { return IMMUNITY.get(type).get(); }

    public static float powerFlatDamage(UniquePower p) { return f(POWERS.get(p)[0]); }
    public static float powerPoiseBonus(UniquePower p) { return f(POWERS.get(p)[1]); }
    public static float powerStaminaBonus(UniquePower p) { return f(POWERS.get(p)[2]); }
    public static float powerBuildupAmount(UniquePower p) { return f(POWERS.get(p)[3]); }
}
