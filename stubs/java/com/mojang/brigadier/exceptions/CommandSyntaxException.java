// Stand-in for Brigadier: a command that does not parse, with its error text and position.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final int cursor;

    public CommandSyntaxException(String message, StringReader reader) { super(message); cursor = reader.getCursor(); }
    public int getCursor() { return cursor; }
}
