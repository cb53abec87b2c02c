// Stand-in for NeoForge 21.1: a handle on an item that exists once its registry has been filled.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public record DeferredItem<T extends Item>(ResourceLocation id) implements Supplier<T> {
    @SuppressWarnings("unchecked")
    @Override public T get() { return (T) Objects.requireNonNull(BuiltInRegistries.ITEM.get(id), () -> "Trying to access unbound value: " + id); }
}
