// Stand-in for Brigadier (com.mojang.brigadier.exceptions): kind of a command error.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {}
