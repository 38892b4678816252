package com.er.weapon;

import com.er.entity.SlashPalette;
import com.er.item.LegendaryGreatswordItem;
import com.er.registry.ERItems;
import com.er.status.StatusType;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.registries.ForgeRegistries;

/** Weapon coatings: a timed elemental coating kept in the stack's own tag. A coating is
 *  applied by hand with {@link #apply}; a weapon with a natural elemental property coats
 *  itself automatically for {@value #DURATION} ticks every {@value #INTERVAL} ticks unless
 *  a coating is already active. */
public final class WeaponCoatings {

    private WeaponCoatings() {}

    // ---- base items that never count as eligible ----

    private static final Set<String> EXCLUDED_BASES = Set.of(
            "greataxe",
            "crescent_moon_axe",
            "brick_hammer",
            "greatshovel",
            "moonknight_greatsword_spectral",
            "katana_sheath",
            "black_knife");

    // ---- kinds ----

    /** {@code model} is the value {@link #model} reports for the kind; {@code wake} its wake key. */
    public enum Kind {
        /**
         * Positional arguments are model, wake, flat damage, status, buildup and rally. Models 1
         * to 8 and 13 are reported here; model() uses 9 to 12 for natural wakes that have no Kind.
         */
        FIRE(1, "fiery", 1f, StatusType.FIRE, 2f, 0),
        POISON(2, "poisonous", 0f, StatusType.POISON, 4f, 0),
        LIGHTNING(3, "lightning", 0f, StatusType.LIGHTNING, 4f, 0),
        FROST(4, "frosty", 0f, StatusType.FROSTBITE, 4f, 0),
        BLOOD(5, "bloody", 0f, StatusType.BLEEDING, 2f, 0.05),
        SCULK(6, "dark", 0f, StatusType.DARK, 2f, 0.05),
        GRAVITY(7, "magic", 1f, null, 0f, 0),
        HOLY(8, "holy", 1f, null, 0f, 0),
        DEATH(13, "death", 1f, StatusType.DEATH, 2f, 0);

        private static final Kind[] ALL = values();
        public final int model;
        public final String wake;
        public final float damage;
        public final float buildup;
        public final StatusType status;
        /** Rally strength 0..1. */
        public final double rally;

        Kind(int model, String wake, float damage, StatusType status, float buildup, double rally) {
            this.model = model;
            this.wake = wake;
            this.damage = damage;
            this.status = status;
            this.buildup = buildup;
            this.rally = rally;
        }

        /** Signature projectile palette under this coating, or {@code null} for none. */
        public SlashPalette projectile() {
            // Only GRAVITY and HOLY fire a projectile.
            return this == GRAVITY ? SlashPalette.MAGIC : this == HOLY ? SlashPalette.HOLY : null;
        }

        public static Kind parse(String name) {
            if (name == null) return null;
            for (Kind k : ALL) {
                // Matches either the enum name or the wake key, ignoring case, and the first match
                // in declaration order wins. A null or unknown name returns null, which is how the
                // automatic rotation's "" kind reads back.
                if (k.name().equalsIgnoreCase(name) || k.wake.equalsIgnoreCase(name)) return k;
            }
            return null;
        }
    }

    // ---- state ----
    // container: { active: byte, automatic: byte (applied by the natural rotation),
    //              kind: String, until: long gameTime, next: long gameTime }

    private static final String TAG = "er_coating";
    public static final int DURATION = 600;
    public static final int INTERVAL = 2400;

    /** May it be coated: vanilla swords and axes, and the mod's swords and spears whose base
     *  is not in {@link #EXCLUDED_BASES}. */
    public static boolean eligible(ItemStack stack) {
        // Empty stacks and items with no registry key are never eligible. Every state reader below
        // checks this first, so a stack that is not eligible reads as uncoated whatever its tag
        // holds.
        if (stack == null || stack.m_41619_()) return false;
        Item item = stack.m_41720_();
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) return false;
        // Only swords and axes count among vanilla items. Namespaces other than minecraft and
        // er_animations are always rejected.
        if ("minecraft".equals(id.m_135827_())) return item instanceof SwordItem || item instanceof AxeItem;
        if (!"er_animations".equals(id.m_135827_())) return false;
        Item base = ERItems.baseOf(item);
        // When baseOf gives no base, the item is its own base. The exclusion list is matched on
        // the path only.
        ResourceLocation baseId = ForgeRegistries.ITEMS.getKey(base == null ? item : base);
        if (baseId == null) return false;
        return !EXCLUDED_BASES.contains(baseId.m_135815_())
                && (item instanceof SwordItem || baseId.m_135815_().contains("spear"));
    }

    private static CompoundTag read(ItemStack stack) {
        // Returns a detached or empty container, so changes are kept only once store writes it
        // back.
        return stack.m_41782_() ? stack.m_41783_().m_128469_(TAG) : new CompoundTag();
    }

    private static void store(ItemStack stack, CompoundTag data) {
        stack.m_41784_().m_128365_(TAG, data);
    }

    public static boolean active(ItemStack stack) {
        // Ignores "until" and reads only the flag. Use the gameTime overload where expiry matters
        // between ticks.
        return eligible(stack) && read(stack).m_128471_("active");
    }

    public static boolean active(ItemStack stack, long gameTime) {
        if (!eligible(stack)) return false;
        CompoundTag data = read(stack);
        return data.m_128471_("active") && gameTime < data.m_128454_("until");
    }

    public static Kind kind(ItemStack stack) {
        if (!eligible(stack)) return null;
        CompoundTag data = read(stack);
        // Like active(stack), this does not check expiry. tick clears the flag once "until" has
        // passed.
        return data.m_128471_("active") ? Kind.parse(data.m_128461_("kind")) : null;
    }

    /** Model value while a coating is on; 0 = none. Covers applied coatings and the
     *  automatic rotation wearing a natural property. */
    public static float model(ItemStack stack, long gameTime) {
        if (!eligible(stack)) return 0f;
        CompoundTag data = read(stack);
        // "until" is exclusive: a coating with until 1600 reports 0 at game time 1600.
        if (!data.m_128471_("active") || gameTime >= data.m_128454_("until")) return 0f;
        Kind kind = Kind.parse(data.m_128461_("kind"));
        // A stored kind name always wins over the natural wake.
        if (kind != null) return kind.model;
        // no parsable kind: use the model of the natural wake
        String wake = naturalWake(stack);
        if (wake == null) return 0f;
        return switch (wake) {
            case "glintstone" -> 9;
            case "occult" -> 10;
            case "frenzy" -> 11;
            case "velvet" -> 12;
            case "death" -> 13;
            default -> 0;
        };
    }

    /** Wake key of the active coating, or the natural wake when its kind doesn't parse;
     *  {@code null} while no coating is active. */
    public static String wake(ItemStack stack) {
        if (!eligible(stack)) return null;
        CompoundTag data = read(stack);
        if (!data.m_128471_("active")) return null;
        Kind kind = Kind.parse(data.m_128461_("kind"));
        return kind != null ? kind.wake : naturalWake(stack);
    }

    /** The piece's natural elemental wake: an elemental property's id, or a legendary's power wake. */
    public static String naturalWake(ItemStack stack) {
        var prop = WeaponProperties.get(stack);
        if (prop != null && prop.elemental()) return prop.id();
        if (stack.m_41720_() instanceof LegendaryGreatswordItem leg) {
            return leg.power().wakeKey();
        }
        return null;
    }

    /** Rally strength 0..1 of the active coating. */
    public static double rallyStrength(ItemStack stack) {
        Kind k = kind(stack);
        return k == null ? 0 : k.rally;
    }

    /** Flat damage the active coating adds to every hit. */
    public static float flatDamage(ItemStack stack) {
        Kind k = kind(stack);
        return k == null ? 0f : k.damage;
    }

    /** Whether an active coating was applied by hand rather than by the automatic rotation. */
    public static boolean manual(ItemStack stack) {
        if (!eligible(stack)) return false;
        CompoundTag data = read(stack);
        return data.m_128471_("active") && !data.m_128471_("automatic");
    }

    // ---- lifecycle ----

    /** Apply by kind name; overwrites any coating. */
    public static boolean apply(ItemStack stack, String kindName, long gameTime) {
        Kind kind = Kind.parse(kindName);
        if (!eligible(stack) || kind == null) return false;
        CompoundTag data = read(stack);
        data.m_128379_("active", true);
        data.m_128379_("automatic", false); // applied by hand
        data.m_128359_("kind", kind.name());
        // Example: applied at game time 1000, the coating lasts until 1600.
        data.m_128356_("until", gameTime + DURATION);
        // "next" is set only when absent, so coating by hand never pushes back the automatic
        // rotation's schedule.
        if (!data.m_128441_("next")) data.m_128356_("next", gameTime + INTERVAL);
        store(stack, data);
        return true;
    }

    /** Ends the current coating. */
    public static void consume(ItemStack stack) {
        CompoundTag data = read(stack);
        // Only the flag is cleared. The kind, "until" and "next" stay, and the rotation can recoat
        // on its next due time.
        data.m_128379_("active", false);
        store(stack, data);
    }

    /** Enforces timed expiry and, for pieces with a natural wake, runs the automatic
     *  rotation: when due, an inactive slot gets the automatic coating. */
    public static void tick(ItemStack stack, long gameTime) {
        if (!eligible(stack)) return;
        CompoundTag data = read(stack);
        boolean dirty = false;
        // Expiry runs before the rotation check, so a coating that ends on a due tick frees the
        // slot for the automatic coating in that same call.
        if (data.m_128471_("active") && gameTime >= data.m_128454_("until")) {
            data.m_128379_("active", false);
            dirty = true;
        }
        // Pieces with no natural wake only ever expire here and are never coated automatically.
        String natural = naturalWake(stack);
        if (natural != null
                && (!data.m_128441_("next") || gameTime >= data.m_128454_("next"))) {
            // An active coating, including one applied by hand, is left alone. "next" still
            // advances, so that cycle is skipped.
            if (!data.m_128471_("active")) {
                // automatic coating: the kind matching the natural wake, "" when none matches
                Kind kind = Kind.parse(natural);
                // An empty kind makes model() and wake() fall back to the natural wake. For
                // example, a "glintstone" wake reports model 9.
                data.m_128359_("kind", kind == null ? "" : kind.name());
                data.m_128379_("active", true);
                data.m_128379_("automatic", true);
                // Example: when due at 5000 with a "fiery" wake, this sets kind FIRE, until 5600
                // and next 7400.
                data.m_128356_("until", gameTime + DURATION);
            }
            data.m_128356_("next", gameTime + INTERVAL);
            dirty = true;
        }
        if (dirty) store(stack, data);
    }
}
