// Stand-in for FML 4: a loaded mod with its event bus and registered configs.
package net.neoforged.fml;

import java.util.List;
import java.util.Locale;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.*;

public record ModContainer(String modId, IEventBus eventBus, List<ModConfig> configs) {
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        configs.add(new ModConfig(type, spec, modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
