// Stand-in for NeoForge 21.1 (net.neoforged.neoforge.registries): a handle on an item that exists once its registry has been filled.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class DeferredItem<T extends Item> implements Supplier<T> {
    final ResourceLocation id;
    volatile T value;

    DeferredItem(ResourceLocation id) { this.id = id; }
    @Override public T get() { return Objects.requireNonNull(value, () -> "Trying to access unbound value: " + id); }
}
