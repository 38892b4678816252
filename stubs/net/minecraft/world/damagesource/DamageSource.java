// Stand-in for Minecraft DamageSource (plain; not the real library).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity direct, causing;

    public DamageSource(String type, Entity direct, Entity causing) { this.type = type; this.direct = direct; this.causing = causing; }

    /** getEntity: the one responsible. */
    public Entity m_7639_() { return causing; }
    /** getDirectEntity: the one that touched. */
    public Entity m_7640_() { return direct; }
    @Override public String toString() { return type + (causing == null ? "" : " by " + causing.m_7755_().getString()); }
}
