package com.er.compat;

import net.minecraft.server.level.ServerPlayer;

/** Mana for projectiles from "bks_spellcraft"; that mod isn't bridged in this build, so the built-in fallback lets every payment succeed. */
public final class ProjectileMana {
    private ProjectileMana() {}

    /** Pays {@code cost} mana for a projectile; true when paid. */
    public static boolean tryConsume(ServerPlayer player, float cost) { return true; }
}
