package com.er.item;

import com.er.weapon.UniquePower;

import net.minecraft.world.item.Tier;

/** A unique legendary blade; it carries its signature {@link UniquePower}. */
public class LegendaryGreatswordItem extends GreatswordItem {
    private final UniquePower power;

    public LegendaryGreatswordItem(Tier tier, int damage, float speed, Properties props, UniquePower power) {
        super(tier, damage, speed, props);
        this.power = power;
    }

    public UniquePower power() { return power; }
}
