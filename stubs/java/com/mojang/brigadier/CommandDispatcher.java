// Stand-in for Brigadier: command trees, built fluently and run on a line of words; errors carry the game's English texts.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error", INCORRECT = "Incorrect argument for command";
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (!reader.canRead(2)) throw new CommandSyntaxException(INCORRECT, reader);
                reader.skip();
            }
            int start = reader.getCursor();
            String word = input.substring(start).split(" ", 2)[0];
            ArgumentBuilder<S, ?> literal = node.children.get(word);
            List<ArgumentBuilder<S, ?>> candidates = literal != null && literal.type == null ? List.of(literal)
                    : node.children.values().stream().filter(child -> child.type != null).toList();
            List<CommandSyntaxException> errors = new ArrayList<>();
            ArgumentBuilder<S, ?> next = null;
            // This takes the first child that parses and stops; Brigadier parses every relevant
            // child and prefers a parse that reads all input without errors.
            for (ArgumentBuilder<S, ?> child : candidates) {
                if (!child.requirement.test(source)) continue;
                try {
                    if (child.type != null) {
                        arguments.put(child.name, child.type.parse(reader));
                        if (reader.canRead() && reader.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader);
                    } else reader.setCursor(start + word.length());
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                    reader.setCursor(start);
                }
            }
            if (next == null) throw errors.size() == 1 ? errors.get(0) : new CommandSyntaxException(node == root ? UNKNOWN : INCORRECT, reader);
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException(UNKNOWN, reader);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
