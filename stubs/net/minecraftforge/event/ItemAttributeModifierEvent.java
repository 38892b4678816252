// Stand-in for Forge ItemAttributeModifierEvent (plain; not the real library).
package net.minecraftforge.event;

import java.util.*;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;

public class ItemAttributeModifierEvent extends net.minecraftforge.eventbus.api.Event {
    private final ItemStack stack;
    private final EquipmentSlot slot;
    private final Map<Attribute, List<AttributeModifier>> original;
    private final Map<Attribute, List<AttributeModifier>> modifiers = new LinkedHashMap<>();

    public ItemAttributeModifierEvent(ItemStack stack, EquipmentSlot slot, Map<Attribute, List<AttributeModifier>> original) {
        this.stack = stack; this.slot = slot; this.original = original;
        original.forEach((a, l) -> modifiers.put(a, new ArrayList<>(l)));
    }

    public ItemStack getItemStack() { return stack; }
    public EquipmentSlot getSlotType() { return slot; }
    /**
     * Returns the live mutable map, where Forge returns an unmodifiable multimap view.
     */
    public Map<Attribute, List<AttributeModifier>> getModifiers() { return modifiers; }

    public boolean addModifier(Attribute attribute, AttributeModifier modifier) {
        return modifiers.computeIfAbsent(attribute, a -> new ArrayList<>()).add(modifier);
    }

    public Collection<AttributeModifier> removeAttribute(Attribute attribute) {
        List<AttributeModifier> removed = modifiers.remove(attribute);
        return removed == null ? List.of() : removed;
    }
}
