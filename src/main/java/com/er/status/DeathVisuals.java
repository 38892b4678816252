package com.er.status;

import com.er.vfx.VfxDensity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

/**
 * Sustained black-and-red flame aura (and a smoke wisp) on an entity
 * carrying {@code destined_death}. Invisible entities and spectators get none.
 *
 * <p>Sent through the density channel; the particle types are resolved
 * lazily on first use, falling back to dust particles when missing.
 */
public final class DeathVisuals {
    private DeathVisuals() {}

    private static net.minecraft.core.particles.ParticleOptions flame;
    private static net.minecraft.core.particles.ParticleOptions smoke;
    /**
     * Resolution runs once and is cached in these statics for every level; a type missing at that
     * moment keeps its dust fallback until the class is reloaded.
     */
    private static boolean resolved;

    private static net.minecraft.core.particles.ParticleOptions resolve(String id,
            net.minecraft.core.particles.ParticleOptions fallback) {
        var type = net.minecraftforge.registries.ForgeRegistries.PARTICLE_TYPES
                .getValue(new net.minecraft.resources.ResourceLocation("bks_spellcraft", id));
        // Only a SimpleParticleType can serve as its own options; null or any parameterised type
        // fails the instanceof and yields the fallback.
        return type instanceof net.minecraft.core.particles.SimpleParticleType s ? s : fallback;
    }

    public static void tick(LivingEntity entity) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // Odd f_19797_ values return here, so the aura is sent on every other value.
        if (entity.m_20145_() || entity.m_5833_() || entity.f_19797_ % 2 != 0) return;
        if (!resolved) {
            // black-red death flame + a dark smoke wisp
            flame = resolve("death_flame",
                    new net.minecraft.core.particles.DustParticleOptions(
                            new org.joml.Vector3f(0.42f, 0.015f, 0.035f), 1.1f));
            smoke = resolve("death_smoke",
                    new net.minecraft.core.particles.DustParticleOptions(
                            new org.joml.Vector3f(0.025f, 0.006f, 0.012f), 0.9f));
            resolved = true;
        }
        double y = entity.m_20227_(0.55);
        VfxDensity.send(level, flame, entity.m_20185_(), y, entity.m_20189_(),
                2, entity.m_20205_() * 0.3, entity.m_20206_() * 0.25, entity.m_20205_() * 0.3, 0.012);
        // Since odd values already returned, this holds on every second aura send, adding one
        // smoke particle.
        if (entity.f_19797_ % 4 == 0) {
            VfxDensity.send(level, smoke, entity.m_20185_(), entity.m_20227_(0.7),
                    entity.m_20189_(), 1, entity.m_20205_() * 0.2, entity.m_20206_() * 0.2,
                    entity.m_20205_() * 0.2, 0.008);
        }
    }
}
