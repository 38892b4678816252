package com.er.item;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/** A two-handed blade of this mod: greatswords, colossal swords and the great axes and hammers. */
public class GreatswordItem extends SwordItem {
    public GreatswordItem(Tier tier, int damage, float speed, Properties props) {
        super(tier, damage, speed, props);
    }
}
