package com.er.weapon;

import net.minecraft.world.item.ItemStack;

/** Reads a weapon's property from its stack tag ({@code er_property}: the property's id). */
public final class WeaponProperties {
    private static final String TAG = "er_property";

    private WeaponProperties() {}

    /** The stack's property; {@code null} for an empty stack, no tag or an unknown id. */
    public static WeaponProperty get(ItemStack stack) {
        if (stack == null || stack.m_41619_() || !stack.m_41782_()) return null;
        String id = stack.m_41783_().m_128461_(TAG);
        for (WeaponProperty p : WeaponProperty.values())
            if (p.id().equals(id)) return p;
        return null;
    }
}
