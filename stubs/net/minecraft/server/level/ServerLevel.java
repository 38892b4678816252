// Stand-in for Minecraft ServerLevel (plain; not the real library).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerLevel extends Level {
    public ServerLevel() { super(false); }

    /** sendParticles: recorded in the log. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        var id = ForgeRegistries.PARTICLE_TYPES.getKey(particle.m_6012_());
        log.add(String.format("particle %s x%d at %.1f,%.1f,%.1f", id == null ? particle : id, count, x, y, z));
        return count;
    }

    /** tick: the clock moves on, every entity ticks, removed ones leave. */
    public void m_8793_(BooleanSupplier hasTime) {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.m_213877_()) e.m_8119_();
        entities.removeIf(Entity::m_213877_);
    }
}
