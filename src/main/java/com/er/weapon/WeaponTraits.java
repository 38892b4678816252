package com.er.weapon;

import com.er.registry.ERItems;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Per-weapon trait table.
 *
 * <p>An item missing from the table is resolved back to its base weapon via
 * {@link ERItems#baseOf}, so variants share their base weapon's trait.
 *
 * <p>Weapons absent from the table have no trait; {@link #get} returns
 * {@code null} for them. The map is built lazily on first lookup.
 */
public final class WeaponTraits {

    private static Map<Item, WeaponTrait> map;

    private WeaponTraits() {
    }

    /**
     * Synchronized on the class, so concurrent first lookups build the map once and every read
     * sees it fully filled.
     */
    private static synchronized Map<Item, WeaponTrait> map() {
        if (map == null) {
            Map<Item, WeaponTrait> m = new HashMap<>();
            // put overwrites, so if two entries yield the same item, the later one wins.
            m.put(ERItems.FORKED_GREATSWORD.get(), WeaponTrait.CUTTING);
            m.put(ERItems.FLAMBERGE.get(), WeaponTrait.CUTTING);
            m.put(ERItems.BLOODHOUNDS_FANG.get(), WeaponTrait.CUTTING);
            m.put(ERItems.HEFTY_SCIMITAR.get(), WeaponTrait.HEAVY);
            m.put(ERItems.UCHIGATANA.get(), WeaponTrait.CUTTING);
            m.put(ERItems.CRESCENT_MOON_AXE.get(), WeaponTrait.CUTTING);
            m.put(ERItems.BRICK_HAMMER.get(), WeaponTrait.HEAVY);
            m.put(ERItems.BROADSWORD.get(), WeaponTrait.HEAVY);
            m.put(ERItems.LOTHRIC_KNIGHT_SWORD.get(), WeaponTrait.LIGHT);
            m.put(ERItems.BASTARD_SWORD.get(), WeaponTrait.LIGHT);
            m.put(ERItems.EXECUTIONERS_GREATSWORD.get(), WeaponTrait.HEAVY);
            m.put(ERItems.GARGOYLES_GREATSWORD.get(), WeaponTrait.HEAVY);
            m.put(ERItems.DARK_MOON_GREATSWORD.get(), WeaponTrait.HEAVY);
            m.put(ERItems.GOLDEN_ORDER_GREATSWORD.get(), WeaponTrait.HEAVY);
            m.put(ERItems.GREATSWORD_OF_SOLITUDE.get(), WeaponTrait.HEAVY);
            m.put(ERItems.ORDOVISS_GREATSWORD.get(), WeaponTrait.HEAVY);
            m.put(ERItems.BLASPHEMOUS_BLADE.get(), WeaponTrait.HEAVY);
            m.put(ERItems.GREATSWORD_OF_SERPENT_HUNTING.get(), WeaponTrait.LIGHT);
            m.put(ERItems.MOONKNIGHT_GREATSWORD.get(), WeaponTrait.LIGHT);
            m.put(ERItems.ASTORA_COLOSSAL_GREATSWORD.get(), WeaponTrait.LIGHT);
            m.put(ERItems.ZWEIHANDER.get(), WeaponTrait.LIGHT);
            m.put(ERItems.TROLL_KNIGHTS_COLOSSAL_SWORD.get(), WeaponTrait.HEAVY);
            m.put(ERItems.WATCHDOGS_COLOSSAL_GREATSWORD.get(), WeaponTrait.HEAVY);
            m.put(ERItems.MALIKETHS_BLACK_BLADE.get(), WeaponTrait.HEAVY);
            m.put(ERItems.ANCIENT_METEORIC_ORE_GREATSWORD.get(), WeaponTrait.HEAVY);
            m.put(ERItems.RADAHNS_GREATSWORD.get(), WeaponTrait.HEAVY);
            m.put(ERItems.ROYAL_GREATSWORD.get(), WeaponTrait.HEAVY);
            m.put(ERItems.MORGOTTS_CURSED_SWORD.get(), WeaponTrait.CUTTING);
            m.put(ERItems.IMPALERS_GREATSWORD.get(), WeaponTrait.LIGHT);
            m.put(ERItems.WOLFS_GREATSWORD.get(), WeaponTrait.HEAVY);
            m.put(ERItems.DEATHS_POKER.get(), WeaponTrait.LIGHT);
            m.put(ERItems.BLACK_KNIFE.get(), WeaponTrait.LIGHT);
            m.put(ERItems.HAND_OF_MALENIA.get(), WeaponTrait.CUTTING);
            // Published only after every entry is in place; if any item lookup above throws, the
            // field stays null and the next call retries the whole build.
            map = m;
        }
        return map;
    }

    /**
     * @return the trait of {@code stack}; {@code null} for a null or empty
     *     stack or a weapon with no trait.
     */
    public static WeaponTrait get(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return null;
        }
        Item item = stack.m_41720_();
        // A variant's own entry takes precedence over its base weapon's trait.
        WeaponTrait direct = map().get(item);
        if (direct != null) {
            return direct;
        }
        // Only one step is resolved: a base missing from the table gives no trait, even if it has
        // a base of its own.
        Item base = ERItems.baseOf(item);
        return base == null ? null : map().get(base);
    }
}
