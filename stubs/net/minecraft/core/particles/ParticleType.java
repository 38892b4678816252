// Stand-in for Minecraft ParticleType (plain; not the real library).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    public ParticleType(boolean overrideLimiter) {}
}
