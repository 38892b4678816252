// Stand-in for Minecraft Minecraft client: holds the local player (plain; not the real library).
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The local player, set by the host. */
    public Player f_91074_;

    /** getInstance */
    public static Minecraft m_91087_() { return INSTANCE; }
}
