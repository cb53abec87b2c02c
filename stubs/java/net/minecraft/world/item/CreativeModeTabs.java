// Stand-in for Minecraft 1.21.1: the keys of the game's creative tabs.
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.resources.*;

public final class CreativeModeTabs {
    private static final ResourceKey<CreativeModeTab> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks"), REDSTONE_BLOCKS = key("redstone_blocks"),
            TOOLS_AND_UTILITIES = key("tools_and_utilities"), COMBAT = key("combat");
    private static ResourceKey<CreativeModeTab> key(String id) { return ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace(id)); }
    /**
     * Lists four tabs; the game has more, such as food and spawn eggs.
     */
    public static List<ResourceKey<CreativeModeTab>> allTabs() { return List.of(BUILDING_BLOCKS, REDSTONE_BLOCKS, TOOLS_AND_UTILITIES, COMBAT); }
    private CreativeModeTabs() {}
}
