// Stand-in for Minecraft Player (plain; not the real library).
package net.minecraft.world.entity.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Sleeping is always false, and creative mode is only a public flag.
 */
public class Player extends LivingEntity {
    private final String name;
    /** The game mode's creative flag. */
    public boolean creative;

    public Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
        attribute(Attributes.f_22281_, 1.0);
        attribute(Attributes.f_22283_, 4.0);
    }

    @Override public Component m_7755_() { return Component.m_237113_(name); }
    public boolean m_7500_() { return creative; }
    public boolean m_5803_() { return false; }
    /** isControlledByLocalInstance: the client's own player. */
    public boolean m_7578_() { return m_9236_().f_46443_ && Minecraft.m_91087_().f_91074_ == this; }
}
