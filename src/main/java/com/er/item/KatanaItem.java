package com.er.item;

import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/** A katana or curved tachi blade of this mod. */
public class KatanaItem extends SwordItem {
    public KatanaItem(Tier tier, int damage, float speed, Properties props) {
        super(tier, damage, speed, props);
    }
}
