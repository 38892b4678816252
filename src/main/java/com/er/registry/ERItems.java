/*
 * Registers the mod's weapons into one deferred register under er_animations. Each group of fields
 * goes through one factory that fixes the item class, tier, attack damage and attack speed, and
 * the legendary factory also attaches a UniquePower. The suppliers construct the items later, at
 * registration time, so a new instance is built then. baseOf returns null for every item.
 */
package com.er.registry;

import com.er.item.GreatswordItem;
import com.er.item.KatanaItem;
import com.er.item.LegendaryGreatswordItem;
import com.er.weapon.UniquePower;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's weapons; each registry id is the lower-case field name. */
public final class ERItems {
    private ERItems() {}

    /**
     * This must be declared before the item fields so that it is initialized before gs() and the
     * other factories register into it.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "er_animations");

    // greatswords
    public static final RegistryObject<Item> BASTARD_SWORD = gs("bastard_sword"),
            EXECUTIONERS_GREATSWORD = gs("executioners_greatsword"),
            FLAMBERGE = gs("flamberge"),
            FORKED_GREATSWORD = gs("forked_greatsword"),
            GARGOYLES_GREATSWORD = gs("gargoyles_greatsword"),
            ORDOVISS_GREATSWORD = gs("ordoviss_greatsword");
    // DISMOUNTER is a great katana: a greatsword that counts as a tachi.
    public static final RegistryObject<Item> DISMOUNTER = gs("dismounter");
    // colossal swords
    public static final RegistryObject<Item> ASTORA_COLOSSAL_GREATSWORD = big("astora_colossal_greatsword"),
            CATHEDRAL_KNIGHT_COLOSSAL_GREATSWORD = big("cathedral_knight_colossal_greatsword"),
            LOTHRIC_KNIGHT_COLOSSAL_GREATSWORD = big("lothric_knight_colossal_greatsword"),
            TROLL_KNIGHTS_COLOSSAL_SWORD = big("troll_knights_colossal_sword"),
            WATCHDOGS_COLOSSAL_GREATSWORD = big("watchdogs_colossal_greatsword"),
            ZWEIHANDER = big("zweihander");
    // axes and hammers
    public static final RegistryObject<Item> GREATAXE = big("greataxe"),
            CRESCENT_MOON_AXE = big("crescent_moon_axe"),
            BRICK_HAMMER = big("brick_hammer");
    // katanas and tachi
    public static final RegistryObject<Item> UCHIGATANA = katana("uchigatana"),
            BLOODHOUNDS_FANG = katana("bloodhounds_fang"),
            HEFTY_SCIMITAR = katana("hefty_scimitar");
    // swords
    public static final RegistryObject<Item> BROADSWORD = sword("broadsword"),
            LOTHRIC_KNIGHT_SWORD = sword("lothric_knight_sword");
    // legendaries
    public static final RegistryObject<Item> GREATSWORD_OF_SOLITUDE = leg("greatsword_of_solitude", UniquePower.SOLITUDE),
            DARK_MOON_GREATSWORD = leg("dark_moon_greatsword", UniquePower.DARK_MOON),
            GOLDEN_ORDER_GREATSWORD = leg("golden_order_greatsword", UniquePower.GOLDEN_ORDER),
            BLASPHEMOUS_BLADE = leg("blasphemous_blade", UniquePower.BLASPHEMOUS),
            GREATSWORD_OF_SERPENT_HUNTING = leg("greatsword_of_serpent_hunting", UniquePower.COLOSSUS),
            MOONKNIGHT_GREATSWORD = leg("moonknight_greatsword", UniquePower.MOONKNIGHT),
            GREATSHOVEL = leg("greatshovel", UniquePower.GREATSHOVEL),
            MALIKETHS_BLACK_BLADE = leg("malikeths_black_blade", UniquePower.MALIKETH),
            ANCIENT_METEORIC_ORE_GREATSWORD = leg("ancient_meteoric_ore_greatsword", UniquePower.METEORIC),
            RADAHNS_GREATSWORD = leg("radahns_greatsword", UniquePower.RADAHN),
            ROYAL_GREATSWORD = leg("royal_greatsword", UniquePower.ROYAL),
            MORGOTTS_CURSED_SWORD = leg("morgotts_cursed_sword", UniquePower.MORGOTT),
            IMPALERS_GREATSWORD = leg("impalers_greatsword", UniquePower.IMPALER),
            WOLFS_GREATSWORD = leg("wolfs_greatsword", UniquePower.WOLF),
            DEATHS_POKER = leg("deaths_poker", UniquePower.DEATH_POKER),
            BLACK_KNIFE = leg("black_knife", UniquePower.BLACK_KNIFE),
            HAND_OF_MALENIA = leg("hand_of_malenia", UniquePower.MALENIA);

    /** The base weapon of a variant; null for a base. Every item registered here is a base. */
    public static Item baseOf(Item item) {
        // Returns null for any argument, including null, so callers must handle a null base.
        return null;
    }

    private static RegistryObject<Item> gs(String id) {
        // Example with vanilla SwordItem and player bases: 7 plus iron's bonus of 2 plus a base of
        // 1 gives 10 damage, and a base speed of 4 minus 3.0 gives 1.0 swings per second.
        return ITEMS.register(id, () -> new GreatswordItem(Tiers.IRON, 7, -3.0F, new Item.Properties()));
    }

    /** Colossal swords, axes and hammers. */
    private static RegistryObject<Item> big(String id) {
        // Heavier than gs: 9 plus 2 plus 1 gives 12 damage, and 4 minus 3.2 gives 0.8 swings per
        // second.
        return ITEMS.register(id, () -> new GreatswordItem(Tiers.IRON, 9, -3.2F, new Item.Properties()));
    }

    private static RegistryObject<Item> katana(String id) {
        // 4 plus 2 plus 1 gives 7 damage, and 4 minus 2.4 gives 1.6 swings per second.
        return ITEMS.register(id, () -> new KatanaItem(Tiers.IRON, 4, -2.4F, new Item.Properties()));
    }

    private static RegistryObject<Item> sword(String id) {
        // A plain SwordItem, so instanceof checks for GreatswordItem or KatanaItem miss these two
        // items. They deal 3 plus 2 plus 1, which is 6 damage, at 1.6 swings per second.
        return ITEMS.register(id, () -> new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    }

    private static RegistryObject<Item> leg(String id, UniquePower power) {
        // Netherite's bonus of 4 gives 7 plus 4 plus 1, which is 12 damage, at 1.0 swings per
        // second, and each constructed item holds the power passed here.
        return ITEMS.register(id, () -> new LegendaryGreatswordItem(Tiers.NETHERITE, 7, -3.0F, new Item.Properties(), power));
    }
}
