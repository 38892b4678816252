/*
 * Decides whether an entity is in the mixed stance by inspecting both hands. The entity overload
 * looks up the Epic Fight patch and defers to the patch overload. That overload requires both
 * stacks to be items from the "er_animations" namespace, and both hands to report a weapon
 * category. The pair must differ in category or in greataxe status, and both categories must be
 * greatsword, tachi or sword.
 */
package com.er.combat;

import com.er.gameasset.ERWeapons;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

/**
 * Detects the mixed stance: a different class of this mod's weapons in each
 * hand. No-ops for stock weapons and shields.
 */
public final class MixedStance {

    private MixedStance() {}

    public static boolean isActive(LivingEntityPatch<?> patch) {
        if (patch == null) {
            return false;
        }
        LivingEntity living = patch.getOriginal();
        if (living == null) {
            return false;
        }
        ItemStack main = living.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack off = living.m_21120_(InteractionHand.OFF_HAND);
        if (!isOurArmament(main) || !isOurArmament(off)) {
            return false;
        }
        WeaponCategory mainCategory = categoryOf(patch, InteractionHand.MAIN_HAND);
        WeaponCategory offCategory = categoryOf(patch, InteractionHand.OFF_HAND);
        // A matching pair is rejected only when the greataxe flags also agree. For example, two
        // swords fail here, while the same category with exactly one greataxe passes on to the
        // melee-class check.
        if (mainCategory == null || offCategory == null
                || (mainCategory == offCategory
                && ERWeapons.isGreataxe(main.m_41720_()) == ERWeapons.isGreataxe(off.m_41720_()))) {
            return false;
        }
        // Both hands must be real melee classes - a shield or bow hand is a
        // normal left-click loadout, not a mixed stance.
        return dualWieldable(mainCategory) && dualWieldable(offCategory);
    }

    public static boolean isActive(LivingEntity living) {
        if (living == null) {
            return false;
        }
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(living, LivingEntityPatch.class);
        // A null patch returns false at the first check of the other overload.
        return isActive(patch);
    }

    private static boolean dualWieldable(WeaponCategory category) {
        return category == CapabilityItem.WeaponCategories.GREATSWORD
                || category == CapabilityItem.WeaponCategories.TACHI
                || category == CapabilityItem.WeaponCategories.SWORD;
    }

    private static boolean isOurArmament(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Only the registry namespace is compared, so any item in that namespace passes. An empty
        // stack or an item without a registry key fails.
        return id != null && "er_animations".equals(id.m_135827_());
    }

    private static WeaponCategory categoryOf(LivingEntityPatch<?> patch, InteractionHand hand) {
        CapabilityItem cap = patch.getHoldingItemCapability(hand);
        // Null means the hand has no item capability, which the caller treats as not mixed.
        return cap == null ? null : cap.getWeaponCategory();
    }
}
