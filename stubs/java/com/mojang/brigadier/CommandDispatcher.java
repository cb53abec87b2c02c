// Stand-in for Brigadier: command trees, built fluently and run on a line of words; errors carry the game's English texts.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.function.*;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error", INCORRECT = "Incorrect argument for command";
    private final Node<S> root = new Node<>("", null);

    public void register(Node<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        Node<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (!reader.canRead(2)) throw new CommandSyntaxException(INCORRECT, reader);
                reader.skip();
            }
            int start = reader.getCursor();
            String word = input.substring(start).split(" ", 2)[0];
            Node<S> literal = node.children.get(word);
            List<Node<S>> candidates = literal != null && literal.type == null ? List.of(literal)
                    : node.children.values().stream().filter(child -> child.type != null).toList();
            List<CommandSyntaxException> errors = new ArrayList<>();
            Node<S> next = null;
            for (Node<S> child : candidates) {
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
        return node.command.applyAsInt(new CommandContext<>(source, arguments));
    }

    public static class Node<S> {
        private final Map<String, Node<S>> children = new LinkedHashMap<>();
        private final String name;
        private final ArgumentType<?> type;
        private ToIntFunction<CommandContext<S>> command;
        private Predicate<S> requirement = source -> true;

        public Node(String name, ArgumentType<?> type) { this.name = name; this.type = type; }
        public Node<S> then(Node<S> child) { children.put(child.name, child); return this; }
        public Node<S> executes(ToIntFunction<CommandContext<S>> command) { this.command = command; return this; }
        public Node<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
    }
}
