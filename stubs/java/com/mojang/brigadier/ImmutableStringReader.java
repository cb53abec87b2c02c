// Stand-in for Brigadier (com.mojang.brigadier): read-only view of a command reader.
package com.mojang.brigadier;

public interface ImmutableStringReader {
    String getString();
    int getCursor();
}
