/*
 * Declares five simple particle types in one deferred register under the er_animations namespace.
 * The RegistryObjects resolve only once PARTICLES has been registered on the mod event bus.
 */
package com.er.particle;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The status proc particles, e.g. er_animations:bleeding. */
public final class ERParticles {
    private ERParticles() {}

    /**
     * This must stay above the particle fields, because static initializers run top to bottom and
     * simple() would otherwise see a null register.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "er_animations");

    public static final RegistryObject<SimpleParticleType> BLEEDING = simple("bleeding"), FROSTBITE = simple("frostbite"),
            POISON = simple("poison"), EMBER = simple("ember"), DARK = simple("dark");

    private static RegistryObject<SimpleParticleType> simple(String id) {
        // The false is the overrideLimiter flag, so these particles obey the normal particle
        // limits.
        return PARTICLES.register(id, () -> new SimpleParticleType(false));
    }
}
