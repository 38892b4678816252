// Stand-in for Minecraft CommandSourceStack (plain; not the real library).
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final int permission;
    private final ServerLevel level;
    /** What the command told its source; failures start with "ERR ". */
    public final List<String> output = new ArrayList<>();

    /**
     * Takes only entity, permission level and level; the real source also carries position,
     * rotation, names and the server.
     */
    public CommandSourceStack(Entity entity, int permission, ServerLevel level) { this.entity = entity; this.permission = permission; this.level = level; }

    public boolean m_6761_(int level) { return permission >= level; }
    /** sendFailure */
    public void m_81352_(Component message) { output.add("ERR " + message.getString()); }
    public Entity m_81373_() { return entity; }
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw new CommandSyntaxException("A player is required to run this command here");
    }
    public ServerLevel m_81372_() { return level; }
}
