/*
 * On each server player's living tick, checks LeftHandCombat.PENDING for a buffered press. An
 * entry past its expiry tick is dropped; one still valid waits until Epic Fight's entity state
 * allows a basic attack, then is removed and replayed through LeftHandCombat.attack.
 */
package com.er.combat;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/** Replays a press buffered in {@link LeftHandCombat#PENDING} once the player can attack, until it expires. */
public final class LeftHandReplay {
    private LeftHandReplay() {}

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        Long expiresAt = LeftHandCombat.PENDING.get(player.m_20148_());
        if (expiresAt == null) return;
        // Still pending on its expiry tick.
        if (player.m_284548_().m_46467_() > expiresAt) {
            LeftHandCombat.PENDING.remove(player.m_20148_());
            return;
        }
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        if (patch == null || !patch.getEntityState().canBasicAttack()) return;
        // Removed before attacking, so the press fires on one tick only.
        LeftHandCombat.PENDING.remove(player.m_20148_());
        LeftHandCombat.attack(player);
    }
}
