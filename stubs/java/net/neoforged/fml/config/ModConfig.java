// Stand-in for FML 4: one config a mod registered, with its type and file name.
package net.neoforged.fml.config;


public record ModConfig(Type type, IConfigSpec spec, String fileName) {
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
