package com.er.weapon;

import com.er.config.ERConfig;
import com.er.gameasset.ERWeapons;
import com.er.item.GreatswordItem;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Replaces a tachi's main-hand attack damage and attack speed modifiers: damage comes from the config,
 * and attack speed is set so the total equals {@link #TACHI_ATTACK_SPEED} on top of the vanilla base.
 * Great katanas ({@link GreatswordItem}) are left untouched.
 */
public final class TachiStats {

    /**
     * Fixed, distinct UUIDs keep each modifier's identity the same every time the event fires.
     */
    private static final UUID DAMAGE_ID = UUID.fromString("6f1d3a2e-4c7b-4b1e-9c4a-2f5e8d1a7b01");
    private static final UUID SPEED_ID  = UUID.fromString("6f1d3a2e-4c7b-4b1e-9c4a-2f5e8d1a7b02");

    /** Target total attack speed of a tachi. */
    private static final double TACHI_ATTACK_SPEED = 1.0;
    /** ATTACK_SPEED base value; the ADDITION modifier is relative to it. */
    private static final double VANILLA_ATTACK_SPEED_BASE = 4.0;

    private TachiStats() {}

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        if (event.getSlotType() != EquipmentSlot.MAINHAND) return;
        if (!ERWeapons.isTachi(event.getItemStack().m_41720_())) return;
        // Great katanas also count as tachi, so this exclusion must follow the tachi check.
        if (event.getItemStack().m_41720_() instanceof GreatswordItem) return; // great katanas keep their own stats
        // Removing the existing modifiers first makes the tachi values replace the item's defaults
        // instead of stacking on them.
        event.removeAttribute(Attributes.f_22281_);
        event.removeAttribute(Attributes.f_22283_);

        // The config damage is read each time the event fires.
        event.addModifier(Attributes.f_22281_, new AttributeModifier(
                DAMAGE_ID, "Tachi damage", ERConfig.tachiAttackDamage(), AttributeModifier.Operation.ADDITION));
        // 4.0 base + (1.0 - 4.0) = 1.0 total attack speed.
        event.addModifier(Attributes.f_22283_, new AttributeModifier(
                SPEED_ID, "Tachi speed", TACHI_ATTACK_SPEED - VANILLA_ATTACK_SPEED_BASE,
                AttributeModifier.Operation.ADDITION));
    }
}
