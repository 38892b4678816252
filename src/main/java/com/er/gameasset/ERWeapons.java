/*
 * Registers an Epic Fight capability preset for each of six families (greatsword, colossal,
 * greataxe, katana, tachi, sword) and decides which style an item is swung in. Each preset's
 * builder function reads the static accessors of the animation classes, so it must run after
 * ERAnimationSets has filled them. Inside preset, a style provider picks power stance, one hand or
 * two hands from what both hands hold and from the mixed stance, and each style is bound to one
 * row of the family's combo table.
 */
package com.er.gameasset;

import com.er.combat.MixedStance;
import com.er.combat.Powerstance;
import com.er.registry.ERItems;
import com.er.weapon.ColossalGreatsword;
import com.er.weapon.ColossusCollider;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.CapabilityItem.Styles;
import yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories;
import yesman.epicfight.world.capabilities.item.Style;
import yesman.epicfight.world.capabilities.item.WeaponCapability;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

/** The weapon families and their Epic Fight presets, one per family; each item's capability file names its preset. */
public final class ERWeapons {
    private ERWeapons() {}

    /** Both hands hold the same class of weapon. */
    public enum Stance implements Style { POWERSTANCE }

    /** Only this mod's weapons change their style with what the other hand holds. */
    public static boolean allowsWeaponChanges(ItemStack stack) {
        // The stack's item is looked up in the Forge item registry; an item with no key is
        // refused.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Only the namespace is compared, so every item registered under er_animations qualifies,
        // whatever kind of item it is.
        return id != null && "er_animations".equals(id.m_135827_());
    }

    public static boolean isGreataxe(Item item) {
        // Exactly two items count as greataxes: the plain greataxe and the crescent moon axe.
        return item == ERItems.GREATAXE.get() || item == ERItems.CRESCENT_MOON_AXE.get();
    }

    /** The curved blades; the great katana (Dismounter) counts too. */
    public static boolean isTachi(Item item) {
        return item == ERItems.DISMOUNTER.get() || item == ERItems.BLOODHOUNDS_FANG.get()
                || item == ERItems.HEFTY_SCIMITAR.get();
    }

    /** The clips are read when an item's capability is built, after the clip sets are. */
    @SubscribeEvent
    @SuppressWarnings("unchecked")
    public static void onPresets(WeaponCapabilityPresetRegistryEvent event) {
        // Each entry maps an er_animations preset id to a function that builds a capability; the
        // functions do not look at the item, so every item naming a preset gets the same combos.
        var types = event.getTypeEntry();
        // Rows are two-hand, one-hand, power stance; the greatsword chains four autos in the first
        // two rows and three in power stance, whose air clip is the one-handed OH_JUMP.
        types.put(id("greatsword"), i -> preset(WeaponCategories.GREATSWORD, new AnimationAccessor[][] {
                { GreatswordAnimations.AUTO1, GreatswordAnimations.AUTO2, GreatswordAnimations.AUTO3,
                        GreatswordAnimations.AUTO4, GreatswordAnimations.DASH, GreatswordAnimations.JUMP },
                { GreatswordAnimations.OH_AUTO1, GreatswordAnimations.OH_AUTO2, GreatswordAnimations.OH_AUTO3,
                        GreatswordAnimations.OH_AUTO4, GreatswordAnimations.OH_DASH, GreatswordAnimations.OH_JUMP },
                { GreatswordAnimations.PS_AUTO1, GreatswordAnimations.PS_AUTO2, GreatswordAnimations.PS_AUTO3,
                        GreatswordAnimations.PS_DASH, GreatswordAnimations.OH_JUMP } }));
        // The colossal greatsword is filed under the greatsword category; each of its rows has
        // three autos, and power stance again reuses OH_JUMP.
        types.put(id("colossal"), i -> preset(WeaponCategories.GREATSWORD, new AnimationAccessor[][] {
                { ColossalGreatswordAnimations.AUTO1, ColossalGreatswordAnimations.AUTO2, ColossalGreatswordAnimations.AUTO3,
                        ColossalGreatswordAnimations.DASH, ColossalGreatswordAnimations.JUMP },
                { ColossalGreatswordAnimations.OH_AUTO1, ColossalGreatswordAnimations.OH_AUTO2,
                        ColossalGreatswordAnimations.OH_AUTO3, ColossalGreatswordAnimations.OH_DASH,
                        ColossalGreatswordAnimations.OH_JUMP },
                { ColossalGreatswordAnimations.PS_AUTO1, ColossalGreatswordAnimations.PS_AUTO2,
                        ColossalGreatswordAnimations.PS_AUTO3, ColossalGreatswordAnimations.PS_DASH,
                        ColossalGreatswordAnimations.OH_JUMP } }));
        // The greataxe also uses the greatsword category and the same three-auto layout as the
        // colossal preset.
        types.put(id("greataxe"), i -> preset(WeaponCategories.GREATSWORD, new AnimationAccessor[][] {
                { GreataxeAnimations.AUTO1, GreataxeAnimations.AUTO2, GreataxeAnimations.AUTO3, GreataxeAnimations.DASH,
                        GreataxeAnimations.JUMP },
                { GreataxeAnimations.OH_AUTO1, GreataxeAnimations.OH_AUTO2, GreataxeAnimations.OH_AUTO3,
                        GreataxeAnimations.OH_DASH, GreataxeAnimations.OH_JUMP },
                { GreataxeAnimations.PS_AUTO1, GreataxeAnimations.PS_AUTO2, GreataxeAnimations.PS_AUTO3,
                        GreataxeAnimations.PS_DASH, GreataxeAnimations.OH_JUMP } }));
        // The katana is filed under TACHI with five autos in the first two rows and four in power
        // stance.
        types.put(id("katana"), i -> preset(WeaponCategories.TACHI, new AnimationAccessor[][] {
                { KatanaAnimations.AUTO1, KatanaAnimations.AUTO2, KatanaAnimations.AUTO3, KatanaAnimations.AUTO4,
                        KatanaAnimations.AUTO5, KatanaAnimations.DASH, KatanaAnimations.JUMP },
                { KatanaAnimations.OH_AUTO1, KatanaAnimations.OH_AUTO2, KatanaAnimations.OH_AUTO3, KatanaAnimations.OH_AUTO4,
                        KatanaAnimations.OH_AUTO5, KatanaAnimations.OH_DASH, KatanaAnimations.OH_JUMP },
                { KatanaAnimations.PS_AUTO1, KatanaAnimations.PS_AUTO2, KatanaAnimations.PS_AUTO3, KatanaAnimations.PS_AUTO4,
                        KatanaAnimations.PS_DASH, KatanaAnimations.OH_JUMP } }));
        // Only two rows, so preset sees a length of 2 and a dual-wielding tachi user is given the
        // one-handed row.
        types.put(id("tachi"), i -> preset(WeaponCategories.TACHI, new AnimationAccessor[][] {
                { TachiAnimations.AUTO1, TachiAnimations.AUTO2, TachiAnimations.AUTO3, TachiAnimations.DASH,
                        TachiAnimations.JUMP },
                { TachiAnimations.OH_AUTO1, TachiAnimations.OH_AUTO2, TachiAnimations.OH_AUTO3, TachiAnimations.OH_DASH,
                        TachiAnimations.OH_JUMP } }));
        // The sword's power-stance row has four autos, one more than its other two rows.
        types.put(id("sword"), i -> preset(WeaponCategories.SWORD, new AnimationAccessor[][] {
                { SwordAnimations.AUTO1, SwordAnimations.AUTO2, SwordAnimations.AUTO3, SwordAnimations.DASH,
                        SwordAnimations.JUMP },
                { SwordAnimations.OH_AUTO1, SwordAnimations.OH_AUTO2, SwordAnimations.OH_AUTO3, SwordAnimations.OH_DASH,
                        SwordAnimations.OH_JUMP },
                { SwordAnimations.PS_AUTO1, SwordAnimations.PS_AUTO2, SwordAnimations.PS_AUTO3, SwordAnimations.PS_AUTO4,
                        SwordAnimations.PS_DASH, SwordAnimations.OH_JUMP } }));
    }

    /**
     * Combos (autos, dash clip, air clip): two-handed, one-handed for the mixed stance and powerstance
     * (a family without its own powerstance combo, the tachi, swings one-handed there). The collider
     * grows with the colossus stage and sizes measured blades from their reach.
     */
    private static CapabilityItem.Builder preset(WeaponCategory category,
            AnimationAccessor<? extends AttackAnimation>[][] combos) {
        // A third row is what enables power stance; for example the tachi table has length 2, so
        // ownPowerstance is false.
        boolean ownPowerstance = combos.length > 2;
        // Every preset starts from the generic reach; only the collider's half length and z centre
        // come from it, and its other arguments are fixed.
        ColossalGreatsword.Reach reach = ColossalGreatsword.GENERIC;
        // Dual wielding is checked first and yields POWERSTANCE only when a third row exists,
        // otherwise ONE_HAND; without dual wielding an active mixed stance gives ONE_HAND and
        // anything else TWO_HAND. Rows 0 and 1 are always bound to TWO_HAND and ONE_HAND.
        CapabilityItem.Builder builder = WeaponCapability.builder().category(category)
                .collider(new ColossusCollider(0.4, 0.4, reach.halfLength(), 0, 0, reach.centerZ()))
                .styleProvider(p -> Powerstance.isDualWielding(p)
                        ? (ownPowerstance ? Stance.POWERSTANCE : Styles.ONE_HAND)
                        : MixedStance.isActive(p) ? Styles.ONE_HAND : Styles.TWO_HAND)
                .newStyleCombo(Styles.TWO_HAND, combos[0]).newStyleCombo(Styles.ONE_HAND, combos[1]);
        // POWERSTANCE gets a combo only when the style provider can return it, so the styles it
        // returns and the combos bound here agree.
        return ownPowerstance ? builder.newStyleCombo(Stance.POWERSTANCE, combos[2]) : builder;
    }

    private static ResourceLocation id(String path) {
        // Every preset id sits in the er_animations namespace, the same one allowsWeaponChanges
        // tests items against.
        return new ResourceLocation("er_animations", path);
    }
}
