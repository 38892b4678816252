// Stand-in for Minecraft LivingEntity: health, effects, attributes, hands (plain; not the real library).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Armor, absorption and damage scaling are never applied, and of Forge's events only the hurt,
 * damage, heal and tick events are posted; LivingAttackEvent is not.
 */
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> hands = new EnumMap<>(EquipmentSlot.class);
    private final List<AttributeModifier> handModifiers = new ArrayList<>();
    private float health, lastHurt;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes.put(Attributes.f_22276_, new AttributeInstance(Attributes.f_22276_));
        attributes.put(Attributes.f_22279_, new AttributeInstance(Attributes.f_22279_));
        health = m_21233_();
    }

    /** Gives this entity an attribute with a base value (the entity type's attribute supplier). */
    protected void attribute(Attribute attribute, double base) {
        attributes.computeIfAbsent(attribute, AttributeInstance::new).m_22100_(base);
    }

    public float m_21223_() { return health; }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, m_21233_())); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_21224_() { return health <= 0; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /** hurt: Forge's hurt then damage events; while invulnerableTime is above 10 only a harder hit lands, by its excess. */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        boolean cooldown = f_19802_ > 10;
        if (m_9236_().f_46443_ || m_21224_() || cooldown && amount <= lastHurt) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, cooldown ? amount - lastHurt : amount);
        lastHurt = amount;
        if (!cooldown) f_19802_ = 20;
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return false;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage)) return false;
        m_21153_(health - damage.getAmount());
        // Death removes the entity at once, while Minecraft keeps a dying entity for its death
        // animation before removal.
        if (m_21224_()) m_146870_();
        return true;
    }

    /** heal: Forge's heal event decides the amount. */
    public void m_5634_(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (!MinecraftForge.EVENT_BUS.post(event) && event.getAmount() > 0 && health > 0) m_21153_(health + event.getAmount());
    }

    public boolean m_7292_(MobEffectInstance instance) {
        MobEffectInstance old = effects.get(instance.m_19544_());
        // No Forge effect events are posted, and a lower amplifier is simply dropped, where
        // Minecraft can keep it hidden until the stronger effect ends.
        if (old != null && (old.m_19564_() > instance.m_19564_()
                || old.m_19564_() == instance.m_19564_() && old.m_19557_() >= instance.m_19557_())) return false;
        if (old != null) removeModifier(old);
        effects.put(instance.m_19544_(), instance);
        AttributeModifier modifier = instance.m_19544_().modifier(instance.m_19564_());
        AttributeInstance target = modifier == null ? null : m_21051_(instance.m_19544_().attribute());
        if (target != null) target.m_22118_(modifier);
        return true;
    }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance old = effects.remove(effect);
        if (old != null) removeModifier(old);
        return old != null;
    }
    public Collection<MobEffectInstance> m_21221_() { return effects.values(); }

    private void removeModifier(MobEffectInstance instance) {
        AttributeModifier modifier = instance.m_19544_().modifier(0);
        AttributeInstance target = modifier == null ? null : attributes.get(instance.m_19544_().attribute());
        if (target != null) target.m_22127_(modifier.m_22209_());
    }

    /** getAttribute, with the main-hand item's modifiers as they are now. */
    public AttributeInstance m_21051_(Attribute attribute) {
        handModifiers.forEach(m -> attributes.values().forEach(a -> a.m_22127_(m.m_22209_())));
        handModifiers.clear();
        m_21205_().getAttributeModifiers(EquipmentSlot.MAINHAND).forEach((a, list) -> {
            AttributeInstance target = attributes.get(a);
            if (target != null) list.forEach(m -> { if (target.m_22111_(m.m_22209_()) == null) { target.m_22118_(m); handModifiers.add(m); } });
        });
        return attributes.get(attribute);
    }
    public double m_21133_(Attribute attribute) { AttributeInstance a = m_21051_(attribute); return a == null ? 0 : a.m_22135_(); }

    public ItemStack m_21120_(InteractionHand hand) { return hands.getOrDefault(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, ItemStack.f_41583_); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { hands.put(slot, stack); }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    /** tick: Forge's living tick event first (canceled = no tick), then burning, motion, effects. */
    @Override public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (f_19802_ > 0) f_19802_--;
        for (MobEffectInstance instance : new ArrayList<>(effects.values()))
            if (!instance.tick(this) && effects.get(instance.m_19544_()) == instance) m_21195_(instance.m_19544_());
    }
}
