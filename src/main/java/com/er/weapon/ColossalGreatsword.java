package com.er.weapon;

import com.er.registry.ERItems;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

/**
 * Table of the colossal greatswords and the other large blades, each with the
 * measured reach its hitbox is sized from.
 */
public final class ColossalGreatsword {

    private static final double HELD_CLOSER = 0.05641;

    /** Padding added at each end of a blade's reach. */
    private static final double MARGIN = 0.05;

    public static final int SEGMENTS = 4;

    /**
     * A blade's reach along Z: the guard sits at {@code guardZ} and the tip at
     * {@code tipZ}. {@link #halfLength()} and {@link #centerZ()} are derived from
     * these, with {@link #MARGIN} added at each end.
     */
    public record Reach(String name, double guardZ, double tipZ) {
        /** Half the guard-to-tip span, plus {@link #MARGIN} at each end. */
        public double halfLength() { return (guardZ + MARGIN - (tipZ - MARGIN)) / 2.0; }

        /** Midpoint of the padded guard-to-tip span. */
        public double centerZ() { return (guardZ + MARGIN + (tipZ - MARGIN)) / 2.0; }
    }

    /** Generic reach. */
    public static final Reach GENERIC = new Reach("generic", 0.38241, -2.32559);
    /** The colossal greatswords and the Zweihander. */
    public static final Reach FULL_DIAGONAL = new Reach("full_diagonal", 0.32541000000000003, -2.83359);

    /** Dismounter, Bloodhound's Fang, the axes, the brick hammer and the greatshovel. */
    public static final Reach TACHI = new Reach("tachi", 0.38241, -2.77659);

    /** Hefty scimitar. */
    public static final Reach TACHI_SHORT = new Reach("tachi_short", 0.26941, -2.66359);

    /** Maliketh's Black Blade, the ancient meteoric ore greatsword and the royal greatsword. */
    public static final Reach LEGENDARY_FULL = new Reach("legendary_full", FULL_DIAGONAL.guardZ(), -3.00626278);

    /** Morgott's Cursed Sword. */
    public static final Reach MORGOTT = new Reach("morgott", TACHI.guardZ(), -2.37016487);
    /** Radahn's Greatsword. */
    public static final Reach RADAHN = new Reach("radahn", TACHI.guardZ(), -2.20083237);

    /**
     * Guard at 0.0, tip at -2.29135299: halfLength = 1.145676495 + 0.05 = 1.195676495, and centerZ
     * = -1.145676495, since the margin cancels out of the midpoint.
     */
    public static final Reach MALENIA = new Reach("malenia", 0.0, -2.29135299);

    /** Every reach, for anything that must cover them all. */
    public static final java.util.List<Reach> REACHES = java.util.List.of(
            GENERIC, FULL_DIAGONAL, TACHI, TACHI_SHORT, LEGENDARY_FULL, MORGOTT, RADAHN, MALENIA);

    /**
     * Entries built with colossal false still give a reach but fail is().
     */
    private record Entry(Supplier<RegistryObject<Item>> item, Reach reach, boolean colossal) {
        /**
         * Two-argument entries count as colossal.
         */
        Entry(Supplier<RegistryObject<Item>> item, Reach reach) { this(item, reach, true); }
        /**
         * The registry field is read on each lookup, so the table can be built before the items
         * exist. An unset field or object yields null, and entryOf skips that entry.
         */
        Item get() { RegistryObject<Item> r = item.get(); return r == null ? null : r.get(); }
    }

    /**
     * entryOf returns the first match, so the listing order decides which entry wins if an item
     * ever appears twice.
     */
    private static final List<Entry> TABLE = List.of(
            new Entry(() -> ERItems.ASTORA_COLOSSAL_GREATSWORD, FULL_DIAGONAL),
            new Entry(() -> ERItems.CATHEDRAL_KNIGHT_COLOSSAL_GREATSWORD, FULL_DIAGONAL),
            new Entry(() -> ERItems.LOTHRIC_KNIGHT_COLOSSAL_GREATSWORD, FULL_DIAGONAL),
            new Entry(() -> ERItems.TROLL_KNIGHTS_COLOSSAL_SWORD, FULL_DIAGONAL),
            new Entry(() -> ERItems.WATCHDOGS_COLOSSAL_GREATSWORD, FULL_DIAGONAL),
            new Entry(() -> ERItems.ZWEIHANDER, FULL_DIAGONAL),
            new Entry(() -> ERItems.MALIKETHS_BLACK_BLADE, LEGENDARY_FULL),
            new Entry(() -> ERItems.ANCIENT_METEORIC_ORE_GREATSWORD, LEGENDARY_FULL),
            new Entry(() -> ERItems.ROYAL_GREATSWORD, LEGENDARY_FULL),
            new Entry(() -> ERItems.RADAHNS_GREATSWORD, RADAHN, false),
            new Entry(() -> ERItems.MORGOTTS_CURSED_SWORD, MORGOTT, false),
            new Entry(() -> ERItems.HAND_OF_MALENIA, MALENIA, false),

            new Entry(() -> ERItems.DISMOUNTER, TACHI, false),
            new Entry(() -> ERItems.BLOODHOUNDS_FANG, TACHI, false),
            new Entry(() -> ERItems.HEFTY_SCIMITAR, TACHI_SHORT, false),
            new Entry(() -> ERItems.CRESCENT_MOON_AXE, TACHI, false),
            new Entry(() -> ERItems.GREATAXE, TACHI, false),
            new Entry(() -> ERItems.BRICK_HAMMER, TACHI, false),
            new Entry(() -> ERItems.GREATSHOVEL, TACHI, false));

    private ColossalGreatsword() {}

    public static boolean is(ItemStack stack) {
        // Null and empty stacks are never colossal.
        return stack != null && !stack.m_41619_() && is(stack.m_41720_());
    }

    public static boolean is(Item item) {
        Entry e = entryOf(item);
        return e != null && e.colossal();
    }

    /** Null for empty stacks and items not in the table. */
    public static Reach reachOf(ItemStack stack) {
        // Null and empty stacks have no reach.
        return stack == null || stack.m_41619_() ? null : reachOf(stack.m_41720_());
    }

    public static Reach reachOf(Item item) {
        Entry e = entryOf(item);
        return e == null ? null : e.reach();
    }

    private static Entry entryOf(Item item) {
        if (item == null) return null;
        // Matches either the item itself or its base from ERItems.baseOf, so variants of a listed
        // blade share its entry.
        Item base = ERItems.baseOf(item);
        for (Entry e : TABLE) {
            Item blade = e.get();
            if (blade != null && (item == blade || base == blade)) return e;
        }
        return null;
    }
}
