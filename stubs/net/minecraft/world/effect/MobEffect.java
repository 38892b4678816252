// Stand-in for Minecraft MobEffect (plain; not the real library).
package net.minecraft.world.effect;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Keeps one attribute modifier, so a second m_19472_ call replaces the first, unlike Minecraft's
 * map of modifiers; the category and color are dropped.
 */
public class MobEffect {
    private Attribute attribute;
    private AttributeModifier modifier;

    protected MobEffect(MobEffectCategory category, int color) {}

    /** applyEffectTick: nothing by default. */
    public void m_6742_(LivingEntity entity, int amplifier) {}
    /** isDurationEffectTick: never by default. */
    public boolean m_6584_(int duration, int amplifier) { return false; }

    /** addAttributeModifier: applied per level while the effect lasts. */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        this.attribute = attribute;
        this.modifier = new AttributeModifier(UUID.fromString(uuid), toString(), amount, operation);
        return this;
    }
    public Attribute attribute() { return attribute; }
    @Override public String toString() { var id = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(this); return id == null ? super.toString() : id.toString(); }
    public AttributeModifier modifier(int amplifier) {
        return modifier == null ? null : new AttributeModifier(modifier.m_22209_(), modifier.toString(), modifier.m_22218_() * (amplifier + 1), modifier.m_22217_());
    }
}
