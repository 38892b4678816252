package com.er.vfx.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Aim of forward arcs (crescents): level, along the caster's facing, centred on the caster. */
public final class ForwardArcAim {
    private ForwardArcAim() {}

    /** The entity's horizontal facing from its yaw: yaw 0 gives (0, 0, 1). */
    public static Vec3 direction(Entity entity) {
        double yaw = Math.toRadians(entity.m_146908_());
        return new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
    }

    /** {@code origin} moved sideways onto the line from {@code position} along {@code heading}, keeping its distance along it and its height. */
    public static Vec3 centeredOrigin(Vec3 origin, Vec3 position, Vec3 heading) {
        double along = (origin.f_82479_ - position.f_82479_) * heading.f_82479_
                + (origin.f_82481_ - position.f_82481_) * heading.f_82481_;
        return new Vec3(position.f_82479_ + heading.f_82479_ * along, origin.f_82480_,
                position.f_82481_ + heading.f_82481_ * along);
    }
}
