package com.er.compat;

import com.er.entity.SlashPalette;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Bridge to the crescent thrower of "bks_weapon_arts"; that mod isn't bridged in this build, so it never throws. */
public final class ArtsArc {
    private ArtsArc() {}

    /** Whether the other mod threw an art crescent (then the built-in slash is skipped). */
    public static boolean throwCrescent(LivingEntity caster, SlashPalette palette, Vec3 origin, Vec3 heading,
                                        float roll, float damage) {
        return false;
    }

    /** Whether the other mod threw a weapon crescent. */
    public static boolean throwWeaponCrescent(Player player, SlashPalette palette, Vec3 origin, Vec3 heading,
                                              float roll, float damage) {
        return false;
    }
}
