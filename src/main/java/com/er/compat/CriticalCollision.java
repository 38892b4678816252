package com.er.compat;

import net.minecraft.world.entity.player.Player;

/** Bridge to another mod's critical moves; none is bridged in this build, so no player is ever mid critical move. */
public final class CriticalCollision {
    private CriticalCollision() {}

    /** Whether the player is mid critical move (body collision then lets it pass). */
    public static boolean active(Player player) { return false; }
}
