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

    /** Parses the input down the tree and runs the command of the node it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = parse(root, reader, source, args);
        if (reader.canRead()) throw new CommandSyntaxException("Incorrect argument for command", input, reader.getCursor());
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command", input, input.length());
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /** Returns the last node the input reaches, filling args; tries each fitting child in turn. */
    private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> args)
            throws CommandSyntaxException {
        if (node != root) {
            if (!reader.canRead(2)) return node;
            reader.skip();
        }
        int start = reader.getCursor();
        String word = reader.getRemaining().split(" ", 2)[0];
        // A literal that matches the next word is the only choice, as in brigadier; otherwise the arguments.
        CommandNode<S> literal = node.getChild(word);
        List<CommandNode<S>> relevant = literal != null && literal.getType() == null ? List.of(literal)
                : node.getChildren().stream().filter(c -> c.getType() != null).toList();
        CommandSyntaxException error = null;
        for (CommandNode<S> child : relevant) {
            if (!child.canUse(source)) continue;
            reader.setCursor(start);
            Map<String, Object> sub = new HashMap<>(args);
            try {
                if (child.getType() == null) reader.setCursor(start + word.length());
                else sub.put(child.getName(), child.getType().parse(reader));
                if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException(
                        "Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor());
                CommandNode<S> end = parse(child, reader, source, sub);
                args.putAll(sub);
                return end;
            } catch (CommandSyntaxException e) {
                if (error == null) error = e;
            }
        }
        reader.setCursor(start);
        if (error != null) throw error;
        throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument for command", reader.getString(), start);
    }
}
