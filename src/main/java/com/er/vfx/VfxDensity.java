package com.er.vfx;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;

/** The density channel every particle send of the mod goes through. */
public final class VfxDensity {
    private VfxDensity() {}

    /** Sends the particles to the clients near the point. */
    public static void send(ServerLevel level, ParticleOptions particle, double x, double y, double z,
            int count, double dx, double dy, double dz, double speed) {
        level.m_8767_(particle, x, y, z, count, dx, dy, dz, speed);
    }
}
