package com.er.combat;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** Reads whether an entity is charging a heavy attack. */
public final class ChargeClips {
    private ChargeClips() {}

    /** True while a player holds a skill charge. */
    public static boolean isCharging(LivingEntityPatch<?> patch) {
        return patch instanceof PlayerPatch<?> player && player.isChargingSkill();
    }
}
