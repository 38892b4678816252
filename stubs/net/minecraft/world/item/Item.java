// Stand-in for Minecraft Item (plain; not the real library).
package net.minecraft.world.item;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The constructor ignores its Properties, so stack size, durability and similar settings are never
 * set.
 */
public class Item {
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    public Item(Properties properties) {}

    /** getDefaultAttributeModifiers: none for a plain item. */
    public Map<Attribute, List<AttributeModifier>> m_7167_(EquipmentSlot slot) { return Map.of(); }
    @Override public String toString() { var id = ForgeRegistries.ITEMS.getKey(this); return id == null ? super.toString() : id.toString(); }

    public static class Properties {
    }
}
