package com.er.combat;

import com.er.gameasset.ERWeapons;

import net.minecraft.world.InteractionHand;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

/**
 * Detects powerstance: a main-hand weapon that allows weapon changes paired
 * with an off-hand weapon of the same category (greataxes only with
 * greataxes).
 */
public final class Powerstance {

    private Powerstance() {}

    /** True when both hands hold weapons of the same category, the main hand
     *  allows weapon changes, and either both or neither are greataxes. */
    public static boolean isDualWielding(LivingEntityPatch<?> patch) {
        // An empty off hand never counts, whatever the main hand holds.
        if (patch == null || patch.getOriginal().m_21206_().m_41619_()) {
            return false;
        }
        if (!ERWeapons.allowsWeaponChanges(patch.getOriginal().m_21205_())) {
            return false;
        }
        CapabilityItem main = patch.getHoldingItemCapability(InteractionHand.MAIN_HAND);
        CapabilityItem off = patch.getHoldingItemCapability(InteractionHand.OFF_HAND);
        // A null capability on either hand rejects. Same category alone is not enough: greataxes
        // pair only with greataxes, and non-greataxes only with non-greataxes.
        return main != null && off != null
                && main.getWeaponCategory() == off.getWeaponCategory()
                && ERWeapons.isGreataxe(patch.getOriginal().m_21205_().m_41720_())
                == ERWeapons.isGreataxe(patch.getOriginal().m_21206_().m_41720_());
    }

    /** The powerstance-eligible weapon categories. */
    public static boolean isPowerstanceCategory(WeaponCategory category) {
        // These are the same three categories MixedStance accepts for each hand of a mixed stance.
        return category == CapabilityItem.WeaponCategories.GREATSWORD
                || category == CapabilityItem.WeaponCategories.TACHI
                || category == CapabilityItem.WeaponCategories.SWORD;
    }
}
