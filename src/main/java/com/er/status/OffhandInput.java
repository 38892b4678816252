/*
 * Client input listener. When the use key fires while the local player is in the mixed stance, it
 * sends one off-hand attack message to the server and cancels the event. It must be registered on
 * the Forge event bus to receive input events.
 */
package com.er.status;

import com.er.combat.MixedStance;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Client: in the mixed stance the use key is the off-hand attack. */
public final class OffhandInput {
    private OffhandInput() {}

    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        // Attack and pick-block triggers, and any trigger outside the mixed stance, return here
        // and keep their normal behaviour.
        if (!event.isUseItem() || !MixedStance.isActive(Minecraft.m_91087_().f_91074_)) return;
        ERNetwork.CHANNEL.sendToServer(new ERNetwork.OffhandAttackMessage());
        // Cancelling stops the normal use action from running alongside the off-hand attack.
        event.setCanceled(true);
    }
}
