package com.er.weapon;

import com.er.status.StatusType;
import com.er.vfx.VfxDensity;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/** Dust in the element's colour: a burst where a hit builds up a status, a wisp around a coated weapon. */
public final class PropertyAura {
    private PropertyAura() {}

    /** Burst on the victim of a buildup hit; a heavy hit sends twice as many. */
    public static void hitBurst(LivingEntity victim, StatusType type, boolean heavy) {
        send(victim, type.barColor, heavy ? 12 : 6, 0.6, 0.35, 0.05);
    }

    /** Ambient wisp of a coated weapon's property, every fourth tick. */
    public static void ambient(LivingEntity entity, WeaponProperty property) {
        if (entity.f_19797_ % 4 == 0) send(entity, property.color(), 2, 0.5, 0.2, 0.01);
    }

    /** Ambient wisp of a coated legendary's power, every fourth tick. */
    public static void ambientLegendary(LivingEntity entity, UniquePower power) {
        if (entity.f_19797_ % 4 == 0) send(entity, power.color(), 2, 0.5, 0.2, 0.01);
    }

    private static void send(LivingEntity e, int rgb, int count, double height, double spread,
            double speed) {
        if (!(e.m_9236_() instanceof ServerLevel level)) return;
        var dust = new DustParticleOptions(new org.joml.Vector3f(((rgb >> 16) & 255) / 255f,
                ((rgb >> 8) & 255) / 255f, (rgb & 255) / 255f), 1.0f);
        VfxDensity.send(level, dust, e.m_20185_(), e.m_20186_() + e.m_20206_() * height, e.m_20189_(),
                count, e.m_20205_() * 0.5, e.m_20206_() * spread, e.m_20205_() * 0.5, speed);
    }
}
