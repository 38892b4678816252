// Stand-in for Minecraft EntityArgument: @e, @a, @p, @s or a name (plain; not the real library).
package net.minecraft.commands.arguments;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class EntityArgument implements ArgumentType<EntityArgument.Selector> {
    public record Selector(String text) {}

    private EntityArgument() {}

    /** entities */
    public static EntityArgument m_91460_() { return new EntityArgument(); }

    @Override public Selector parse(StringReader reader) throws CommandSyntaxException {
        StringBuilder text = new StringBuilder();
        while (reader.canRead() && reader.peek() != ' ') text.append(reader.read());
        if (text.length() == 0) throw new CommandSyntaxException("Expected an entity selector");
        return new Selector(text.toString());
    }

    /** getEntities: at least one, or the command fails. */
    public static Collection<? extends Entity> m_91461_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        String text = ctx.getArgument(name, Selector.class).text();
        CommandSourceStack source = ctx.getSource();
        List<Entity> all = source.m_81372_().entities().stream().filter(e -> !e.m_213877_()).toList();
        List<? extends Entity> found = switch (text) {
            case "@e" -> all;
            case "@a" -> all.stream().filter(e -> e instanceof Player).toList();
            case "@s" -> source.m_81373_() == null ? List.of() : List.of(source.m_81373_());
            // Distance is measured from the source entity, not from the source's position as in
            // Minecraft; with no entity, every player ties at 0.
            case "@p" -> all.stream().filter(e -> e instanceof Player).min(Comparator.comparingDouble(e ->
                    source.m_81373_() == null ? 0 : e.m_20182_().m_82554_(source.m_81373_().m_20182_()))).stream().toList();
            // Any entity matches by its name in this stub; in Minecraft a plain name selects only
            // a player of that name.
            default -> all.stream().filter(e -> e.m_7755_().getString().equals(text)).toList();
        };
        if (found.isEmpty()) throw new CommandSyntaxException("No entity was found");
        return found;
    }
}
