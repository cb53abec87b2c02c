// Stand-in for Brigadier (com.mojang.brigadier): registers command trees and runs a command line (space-separated
// words, nodes whose requirement fails are invisible); errors carry the game's English texts.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command, see below for error"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType SEPARATOR = new SimpleCommandExceptionType(new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                if (!reader.canRead(2)) throw UNKNOWN_ARGUMENT.createWithContext(reader);
                reader.skip();
            }
            int start = reader.getCursor();
            String word = reader.getRemaining().split(" ", 2)[0];
            List<CommandNode<S>> candidates = node.getChild(word) instanceof LiteralCommandNode<S> literal ? List.of(literal)
                    : node.getChildren().stream().filter(child -> child instanceof ArgumentCommandNode).toList();
            List<CommandSyntaxException> errors = new ArrayList<>();
            CommandNode<S> next = null;
            for (CommandNode<S> child : candidates) {
                if (!child.canUse(source)) continue;
                try {
                    if (child instanceof ArgumentCommandNode<S, ?> argument) {
                        Object value = argument.getType().parse(reader);
                        if (reader.canRead() && reader.peek() != ' ') throw SEPARATOR.createWithContext(reader);
                        arguments.put(argument.getName(), value);
                    } else reader.setCursor(start + word.length());
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    errors.add(e);
                    reader.setCursor(start);
                }
            }
            if (next == null) throw errors.size() == 1 ? errors.get(0) : (node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
            node = next;
        }
        if (node.getCommand() == null) throw UNKNOWN_COMMAND.createWithContext(reader);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
