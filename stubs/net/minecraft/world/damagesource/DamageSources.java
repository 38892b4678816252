// Stand-in for Minecraft DamageSources (plain; not the real library).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Each call builds a fresh source from a plain type string, not from Minecraft's damage type
 * registry.
 */
public class DamageSources {
    public DamageSource m_269425_() { return new DamageSource("magic", null, null); }
    public DamageSource m_269104_(Entity direct, Entity causing) { return new DamageSource("indirectMagic", direct, causing); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player); }
    public DamageSource m_269264_() { return new DamageSource("generic", null, null); }
    public DamageSource m_269387_() { return new DamageSource("onFire", null, null); }
    public DamageSource m_269251_() { return new DamageSource("wither", null, null); }
}
