// Stand-in for NeoForge 21.1: collects the key mappings mods add.
package net.neoforged.neoforge.client.event;

import java.util.*;
import net.minecraft.client.KeyMapping;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterKeyMappingsEvent extends Event implements IModBusEvent {
    private final List<KeyMapping> keyMappings = new ArrayList<>();

    public void register(KeyMapping key) { keyMappings.add(key); }
    /**
     * NeoForge's event offers no getter for the registered mappings.
     */
    public List<KeyMapping> getKeyMappings() { return keyMappings; }
}
