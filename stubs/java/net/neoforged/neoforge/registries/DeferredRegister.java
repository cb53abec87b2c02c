// Stand-in for NeoForge 21.1: a mod's entries, created and registered when its bus hears the RegisterEvent of their registry.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    final String namespace;
    final Map<ResourceLocation, Supplier<? extends T>> entries = new LinkedHashMap<>();

    DeferredRegister(Registry<T> registry, String namespace) { this.registry = registry; this.namespace = namespace; }
    public static Items createItems(String modid) { return new Items(modid); }
    /**
     * A second call adds another listener here, while NeoForge throws for a second bus.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> { if (event.getRegistry() == registry) entries.forEach((id, entry) -> registry.register(id, entry.get())); });
    }

    public static class Items extends DeferredRegister<Item> {
        Items(String namespace) { super(BuiltInRegistries.ITEM, namespace); }
        public DeferredItem<Item> registerSimpleItem(String name, Item.Properties properties) {
            DeferredItem<Item> item = new DeferredItem<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
            // A repeated name overwrites here, while NeoForge throws on a duplicate registration.
            entries.put(item.id(), () -> new Item(properties));
            return item;
        }
    }
}
