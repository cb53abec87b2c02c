// Stand-in for FML 4: a config specification a mod registers.
package net.neoforged.fml.config;

public interface IConfigSpec {}
