// Stand-in for Minecraft Tier (plain; not the real library).
package net.minecraft.world.item;

public interface Tier {
    /** getAttackDamageBonus */
    float m_6631_();
}
