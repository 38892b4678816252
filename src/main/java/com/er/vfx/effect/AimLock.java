package com.er.vfx.effect;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** The look an effect aims along: the weapon direction pinned for its caster, if any. */
public final class AimLock {
    private AimLock() {}

    /** The frame pinned for this entity by {@link WeaponDirection#with}, else its look angle. */
    public static Vec3 lookOr(LivingEntity entity) {
        WeaponDirection.Frame locked = WeaponDirection.current();
        return locked != null && locked.owner().equals(entity.m_20148_()) ? locked.direction() : entity.m_20154_();
    }
}
