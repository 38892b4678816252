// Stand-in for Minecraft ServerPlayer (plain; not the real library).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    /** System messages sent to this player. */
    public final List<String> messages = new ArrayList<>();

    public ServerPlayer(ServerLevel level, String name) { super(level, name); }

    /** serverLevel */
    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }
    /** createCommandSourceStack: an operator's (level 4). */
    public CommandSourceStack m_20203_() { return new CommandSourceStack(this, 4, m_284548_()); }
    /** sendSystemMessage */
    public void m_213846_(Component message) { messages.add(message.getString()); }
}
