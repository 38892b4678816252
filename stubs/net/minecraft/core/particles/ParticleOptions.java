// Stand-in for Minecraft ParticleOptions (plain; not the real library).
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** getType */
    ParticleType<?> m_6012_();
}
