// Stand-in for FML 4: the ids of the mods present; the stand-in carries minecraft, neoforge, sodium, lithium, iris and flywheel, the loader adds the discovered ones.
package net.neoforged.fml;

import java.util.*;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> ids = new CopyOnWriteArraySet<>(List.of("minecraft", "neoforge", "sodium", "lithium", "iris", "flywheel"));

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return ids.contains(modId); }
    public void add(String modId) { ids.add(modId); }
}
