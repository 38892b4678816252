package com.er.compat;

import com.er.weapon.ColossalGreatsword;
import com.er.weapon.ColossusStage;

import net.minecraft.world.item.ItemStack;

/** Bridge to blades conjured by another mod; none is bridged in this build, so no stack is a conjured blade. */
public final class ConjuredBlades {
    private ConjuredBlades() {}

    /** A conjured blade's reach, or null. */
    public static ColossalGreatsword.Reach reachOf(ItemStack stack) { return null; }

    /** A conjured blade's growth ladder, or null. */
    public static ColossusStage.Growth growthOf(ItemStack stack) { return null; }
}
