// Stand-in for Minecraft Attributes (plain; not the real library).
package net.minecraft.world.entity.ai.attributes;

/**
 * Four attributes only, none with a value range.
 */
public final class Attributes {
    private Attributes() {}

    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0);
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.1);
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2.0);
    public static final Attribute f_22283_ = new Attribute("generic.attack_speed", 4.0);
}
