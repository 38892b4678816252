// Stand-in for Minecraft ServerPlayer (plain; not the real library).
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    /** createCommandSourceStack: an operator's (level 4). */
    public CommandSourceStack m_20203_() { return new CommandSourceStack(this, 4, m_284548_()); }
}
