package com.er.compat;

import com.er.entity.SlashPalette;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Bridge to the spearhead thrower of "bks_weapon_arts"; that mod isn't bridged in this build, so it never throws. */
public final class ArtsSpear {
    private ArtsSpear() {}

    /** Whether the other mod threw an art spearhead (then the built-in slash is skipped). */
    public static boolean throwMarble(LivingEntity caster, SlashPalette palette, Vec3 origin, Vec3 heading,
                                      boolean big, float damage) {
        return false;
    }

    /** Whether the other mod threw a weapon spearhead. */
    public static boolean throwWeaponMarble(Player player, SlashPalette palette, Vec3 origin, Vec3 heading,
                                            boolean big, float damage) {
        return false;
    }
}
