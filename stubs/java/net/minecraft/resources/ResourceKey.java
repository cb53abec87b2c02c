// Stand-in for Minecraft 1.21.1: a typed key naming a registry entry.
package net.minecraft.resources;

/**
 * Keys here are not interned as in the game.
 */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<T> create(ResourceKey<?> registry, ResourceLocation location) { return new ResourceKey<>(registry.location(), location); }
    public static <T> ResourceKey<T> createRegistryKey(ResourceLocation location) { return new ResourceKey<>(ResourceLocation.withDefaultNamespace("root"), location); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
