// Stand-in for NeoForge's FML launcher: Mixin's global property store (its blackboard).
package standin;

import java.util.*;
import org.spongepowered.asm.service.*;

@SuppressWarnings("unchecked")
public class GlobalProperties implements IGlobalPropertyService {
    private record Key(String name) implements IPropertyKey {}
    private final Map<IPropertyKey, Object> values = new HashMap<>();

    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public synchronized <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }
    @Override public synchronized void setProperty(IPropertyKey key, Object value) { values.put(key, value); }
    @Override public synchronized <T> T getProperty(IPropertyKey key, T fallback) { return (T) values.getOrDefault(key, fallback); }
    @Override public synchronized String getPropertyString(IPropertyKey key, String fallback) { Object v = values.get(key); return v == null ? fallback : v.toString(); }
}
