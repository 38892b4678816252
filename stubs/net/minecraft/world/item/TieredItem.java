// Stand-in for Minecraft TieredItem: a weapon's main-hand damage and speed (plain; not the real library).
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class TieredItem extends Item {
    private final Map<Attribute, List<AttributeModifier>> mainHand;

    /**
     * Unlike Minecraft's TieredItem, which takes only a tier and properties, this stub builds
     * main-hand damage and speed modifiers itself.
     */
    public TieredItem(Tier tier, float damage, float speed, Properties properties) {
        super(properties);
        mainHand = Map.of(
                Attributes.f_22281_, List.of(new AttributeModifier(f_41374_, "Weapon modifier", damage + tier.m_6631_(), Operation.ADDITION)),
                Attributes.f_22283_, List.of(new AttributeModifier(f_41375_, "Weapon modifier", speed, Operation.ADDITION)));
    }

    @Override public Map<Attribute, List<AttributeModifier>> m_7167_(EquipmentSlot slot) { return slot == EquipmentSlot.MAINHAND ? mainHand : Map.of(); }
}
