// Stand-in for Brigadier (com.mojang.brigadier): a message text.
package com.mojang.brigadier;

public interface Message { String getString(); }
