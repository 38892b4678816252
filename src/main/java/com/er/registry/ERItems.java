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

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "er_animations");

    // greatswords
    public static final RegistryObject<Item> BASTARD_SWORD = greatsword("bastard_sword", 7, -3.0F);
    public static final RegistryObject<Item> EXECUTIONERS_GREATSWORD = greatsword("executioners_greatsword", 7, -3.0F);
    public static final RegistryObject<Item> FLAMBERGE = greatsword("flamberge", 7, -3.0F);
    public static final RegistryObject<Item> FORKED_GREATSWORD = greatsword("forked_greatsword", 7, -3.0F);
    public static final RegistryObject<Item> GARGOYLES_GREATSWORD = greatsword("gargoyles_greatsword", 7, -3.0F);
    public static final RegistryObject<Item> ORDOVISS_GREATSWORD = greatsword("ordoviss_greatsword", 7, -3.0F);
    /** A great katana: a greatsword that counts as a tachi. */
    public static final RegistryObject<Item> DISMOUNTER = greatsword("dismounter", 7, -3.0F);
    // colossal swords
    public static final RegistryObject<Item> ASTORA_COLOSSAL_GREATSWORD = greatsword("astora_colossal_greatsword", 9, -3.2F);
    public static final RegistryObject<Item> CATHEDRAL_KNIGHT_COLOSSAL_GREATSWORD = greatsword("cathedral_knight_colossal_greatsword", 9, -3.2F);
    public static final RegistryObject<Item> LOTHRIC_KNIGHT_COLOSSAL_GREATSWORD = greatsword("lothric_knight_colossal_greatsword", 9, -3.2F);
    public static final RegistryObject<Item> TROLL_KNIGHTS_COLOSSAL_SWORD = greatsword("troll_knights_colossal_sword", 9, -3.2F);
    public static final RegistryObject<Item> WATCHDOGS_COLOSSAL_GREATSWORD = greatsword("watchdogs_colossal_greatsword", 9, -3.2F);
    public static final RegistryObject<Item> ZWEIHANDER = greatsword("zweihander", 9, -3.2F);
    // axes and hammers
    public static final RegistryObject<Item> GREATAXE = greatsword("greataxe", 9, -3.2F);
    public static final RegistryObject<Item> CRESCENT_MOON_AXE = greatsword("crescent_moon_axe", 9, -3.2F);
    public static final RegistryObject<Item> BRICK_HAMMER = greatsword("brick_hammer", 9, -3.2F);
    // katanas and tachi
    public static final RegistryObject<Item> UCHIGATANA = katana("uchigatana");
    public static final RegistryObject<Item> BLOODHOUNDS_FANG = katana("bloodhounds_fang");
    public static final RegistryObject<Item> HEFTY_SCIMITAR = katana("hefty_scimitar");
    // swords
    public static final RegistryObject<Item> BROADSWORD = ITEMS.register("broadsword",
            () -> new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    public static final RegistryObject<Item> LOTHRIC_KNIGHT_SWORD = ITEMS.register("lothric_knight_sword",
            () -> new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    // legendaries
    public static final RegistryObject<Item> GREATSWORD_OF_SOLITUDE = legendary("greatsword_of_solitude", UniquePower.SOLITUDE);
    public static final RegistryObject<Item> DARK_MOON_GREATSWORD = legendary("dark_moon_greatsword", UniquePower.DARK_MOON);
    public static final RegistryObject<Item> GOLDEN_ORDER_GREATSWORD = legendary("golden_order_greatsword", UniquePower.GOLDEN_ORDER);
    public static final RegistryObject<Item> BLASPHEMOUS_BLADE = legendary("blasphemous_blade", UniquePower.BLASPHEMOUS);
    public static final RegistryObject<Item> GREATSWORD_OF_SERPENT_HUNTING = legendary("greatsword_of_serpent_hunting", UniquePower.COLOSSUS);
    public static final RegistryObject<Item> MOONKNIGHT_GREATSWORD = legendary("moonknight_greatsword", UniquePower.MOONKNIGHT);
    public static final RegistryObject<Item> GREATSHOVEL = legendary("greatshovel", UniquePower.GREATSHOVEL);
    public static final RegistryObject<Item> MALIKETHS_BLACK_BLADE = legendary("malikeths_black_blade", UniquePower.MALIKETH);
    public static final RegistryObject<Item> ANCIENT_METEORIC_ORE_GREATSWORD = legendary("ancient_meteoric_ore_greatsword", UniquePower.METEORIC);
    public static final RegistryObject<Item> RADAHNS_GREATSWORD = legendary("radahns_greatsword", UniquePower.RADAHN);
    public static final RegistryObject<Item> ROYAL_GREATSWORD = legendary("royal_greatsword", UniquePower.ROYAL);
    public static final RegistryObject<Item> MORGOTTS_CURSED_SWORD = legendary("morgotts_cursed_sword", UniquePower.MORGOTT);
    public static final RegistryObject<Item> IMPALERS_GREATSWORD = legendary("impalers_greatsword", UniquePower.IMPALER);
    public static final RegistryObject<Item> WOLFS_GREATSWORD = legendary("wolfs_greatsword", UniquePower.WOLF);
    public static final RegistryObject<Item> DEATHS_POKER = legendary("deaths_poker", UniquePower.DEATH_POKER);
    public static final RegistryObject<Item> BLACK_KNIFE = legendary("black_knife", UniquePower.BLACK_KNIFE);
    public static final RegistryObject<Item> HAND_OF_MALENIA = legendary("hand_of_malenia", UniquePower.MALENIA);

    /** The base weapon of a variant; null for a base. Every item registered here is a base. */
    public static Item baseOf(Item item) {
        return null;
    }

    private static RegistryObject<Item> greatsword(String id, int damage, float speed) {
        return ITEMS.register(id, () -> new GreatswordItem(Tiers.IRON, damage, speed, new Item.Properties()));
    }

    private static RegistryObject<Item> katana(String id) {
        return ITEMS.register(id, () -> new KatanaItem(Tiers.IRON, 4, -2.4F, new Item.Properties()));
    }

    private static RegistryObject<Item> legendary(String id, UniquePower power) {
        return ITEMS.register(id, () -> new LegendaryGreatswordItem(Tiers.NETHERITE, 7, -3.0F, new Item.Properties(), power));
    }
}
