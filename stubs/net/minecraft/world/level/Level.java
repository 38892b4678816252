// Stand-in for Minecraft Level: game time, side and the entities in it (plain; not the real library).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean f_46443_;
    protected final List<Entity> entities = new ArrayList<>();
    /** What a client would see or hear (sounds, particles, slams), newest last. */
    public final List<String> log = new ArrayList<>();
    protected long gameTime;

    public Level(boolean clientSide) { f_46443_ = clientSide; }

    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return gameTime; }
    public List<Entity> entities() { return entities; }

    /** getEntitiesOfClass: those of the class whose box intersects the area. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities)
            if (type.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(area) && filter.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }
    /** getEntities */
    public List<Entity> m_45933_(Entity except, AABB area) { return m_6443_(Entity.class, area, e -> e != except); }
    /** addFreshEntity */
    public boolean m_7967_(Entity entity) { return !entities.contains(entity) && entities.add(entity); }
    /** playSound */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        log.add(String.format("sound %s %.2f/%.2f at %.1f,%.1f,%.1f", sound.m_11660_(), volume, pitch, x, y, z));
    }
}
