// Stand-in for brigadier CommandDispatcher (plain; not the real library).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        var reader = new StringReader(input);
        var args = new HashMap<String, Object>();
        var node = parse(root, reader, source, args);
        if (reader.canRead()) throw new CommandSyntaxException("Incorrect argument for command", input, reader.getCursor());
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /** The last node the input reaches; a literal matching the next word is the only choice, else each argument in turn. */
    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args) throws CommandSyntaxException {
        if (node != root && !reader.canRead(2)) return node;
        if (node != root) reader.skip();
        int start = reader.getCursor();
        String word = reader.getRemaining().split(" ", 2)[0];
        CommandNode<S> literal = node.getChild(word);
        var choices = literal != null && literal.getType() == null ? List.of(literal)
                : node.getChildren().stream().filter(c -> c.getType() != null).toList();
        CommandSyntaxException error = null;
        // Returns through the first child whose parse succeeds. Brigadier instead parses every
        // relevant child and keeps the best result, so where two arguments both fit, this stub can
        // pick a different one.
        for (CommandNode<S> child : choices) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            var sub = new HashMap<>(args);
            try {
                if (child.getType() == null) reader.setCursor(start + word.length());
                else sub.put(child.getName(), child.getType().parse(reader));
                if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException(
                        "Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor());
                var end = parse(child, reader, source, sub);
                args.putAll(sub);
                return end;
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
            }
        }
        if (error != null) throw error;
        throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command", reader.getString(), start);
    }
}
