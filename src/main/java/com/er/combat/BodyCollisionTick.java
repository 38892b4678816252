package com.er.combat;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Client: pushes the local player out of other players' bodies at the end of each tick. */
public final class BodyCollisionTick {
    private BodyCollisionTick() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (event.phase == TickEvent.Phase.END && player != null) PlayerBodyCollision.separate(player);
    }
}
