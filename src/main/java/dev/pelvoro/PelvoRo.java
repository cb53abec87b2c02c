/*
 * Mod entry point that registers the server config, a single-stack manipulator item with its
 * tools-tab entry, the admin commands, the network payloads, and game event listeners. A chunk
 * load near saved edits triggers a light rebuild, and a level unload drops its lighting snapshot.
 * When a player starts watching a chunk, it is sent the level's mode and then every saved
 * transform in that chunk.
 */
package dev.pelvoro;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.ChunkWatchEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod(PelvoRo.ID)
public final class PelvoRo {
    public static final String ID = "pelvoro";
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ID);
    public static final DeferredItem<Item> TOOL = ITEMS.registerSimpleItem("manipulator",
            new Item.Properties().stacksTo(1));

    public PelvoRo(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.SERVER, Settings.SPEC);
        ITEMS.register(modBus);
        NeoForge.EVENT_BUS.addListener(Admin::register);
        // Rebuild the light projection when a chunk near saved edits loads.
        NeoForge.EVENT_BUS.addListener((ChunkEvent.Load event) -> {
            // The chunk's full-height column box is widened by Transform.SEARCH_MARGIN, so edits
            // just outside the chunk whose transforms may reach into it also trigger a refresh.
            if (event.getLevel() instanceof Level level && !TransformStore.get(level).nearby(
                    new AABB(event.getChunk().getPos().getMinBlockX(), level.getMinBuildHeight(),
                            event.getChunk().getPos().getMinBlockZ(), event.getChunk().getPos().getMaxBlockX() + 1,
                            level.getMaxBuildHeight(), event.getChunk().getPos().getMaxBlockZ() + 1).inflate(Transform.SEARCH_MARGIN)).isEmpty()) {
                Lighting.refresh(level);
            }
        });
        NeoForge.EVENT_BUS.addListener((LevelEvent.Unload event) -> {
            if (event.getLevel() instanceof Level level) Lighting.forget(level);
        });
        modBus.addListener(Network::register);
        modBus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) event.accept(TOOL);
        });
        NeoForge.EVENT_BUS.addListener((ChunkWatchEvent.Watch event) -> {
            // The mode packet goes before the updates on every chunk watch, so a player receives
            // it once per watched chunk.
            PacketDistributor.sendToPlayer(event.getPlayer(), new Network.Mode(
                    TransformStore.get(event.getLevel()).enabled()));
            TransformStore.get(event.getLevel()).chunk(event.getPos()).forEach((position, transform) ->
                    PacketDistributor.sendToPlayer(event.getPlayer(), new Network.Update(position, transform)));
        });
    }
}
