// Stand-in for Brigadier: a command tree node, built fluently.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.*;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    public final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
    public final String name;
    public final ArgumentType<?> type;
    public Command<S> command;
    public Predicate<S> requirement = source -> true;

    protected ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }
    @SuppressWarnings("unchecked") private T self() { return (T) this; }
    /**
     * A child named like an existing one replaces it here; Brigadier merges their children and
     * commands.
     */
    public T then(ArgumentBuilder<S, ?> child) { children.put(child.name, child); return self(); }
    public T executes(Command<S> command) { this.command = command; return self(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return self(); }
}
