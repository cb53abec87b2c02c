// Stand-in host: runs the game as single player does, server and client in one, with the mod loaded on a world folder.
package standin;

import com.mojang.authlib.GameProfile;
import java.nio.file.Path;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.level.LevelEvent;

public final class Game implements AutoCloseable {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft client = Minecraft.getInstance();

    private Game(Path world) {
        Loader.loadMods();
        Loader.loadServerConfigs(world);
        server = new MinecraftServer(world);
        client.singleplayerServer = server;
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        level = server.overworld();
        // Each chunk gets a single layer of stone at y 63 and nothing else, far from vanilla world
        // generation.
        level.generator = chunk -> {
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++)
                chunk.setBlockState(new BlockPos(chunk.getPos().getMinBlockX() + x, 63, chunk.getPos().getMinBlockZ() + z), Blocks.STONE.defaultBlockState());
        };
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(level));
        ClientLevel clientLevel = new ClientLevel(level);
        client.level = clientLevel;
        NeoForge.EVENT_BUS.post(new LevelEvent.Load(clientLevel));
        player = join("Dev", 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pelvoro", "manipulator"))));
        LocalPlayer local = new LocalPlayer(clientLevel, player.getGameProfile());
        local.setUUID(player.getUUID());
        local.setXRot(player.getXRot());
        local.setYRot(player.getYRot());
        client.player = local;
        clientLevel.players.add(local);
        player.chunkWatcher = (pos, watching) -> { if (watching) clientLevel.loadChunk(pos); else clientLevel.unloadChunk(pos); };
        for (int x = -2; x <= 2; x++) for (int z = -2; z <= 2; z++) level.watch(player, new ChunkPos(x, z));
        sync();
    }

    public static Game start(Path world) { return new Game(world); }

    public ServerPlayer join(String name, int permission) {
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
        p.permissionLevel = permission;
        p.setGameMode(GameType.SURVIVAL);
        p.setPos(0.5, 64, 2.5);
        p.setYRot(180);
        level.addPlayer(p);
        return p;
    }

    /**
     * Queued payloads reach the server, the server ticks, replies reach the client, and only then
     * does the client tick, all on one thread, where the real game runs its integrated server on a
     * thread of its own.
     */
    public void tick() {
        Network.deliverToServer();
        server.tickServer();
        Network.deliverToClient();
        sync();
        client.tick();
    }
    public void tick(int times) { for (int i = 0; i < times; i++) tick(); }

    /**
     * Position flows from server to client and look rotation from client to server by direct
     * copying, not through movement packets as in the real game.
     */
    private void sync() {
        LocalPlayer local = client.player;
        local.setPos(player.getX(), player.getY(), player.getZ());
        player.setXRot(local.getXRot());
        player.setYRot(local.getYRot());
        local.setItemInHand(InteractionHand.MAIN_HAND, player.getMainHandItem());
    }

    public void command(String line) { server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line); }

    @Override public void close() {
        server.saveEverything();
        if (client.screen != null) client.setScreen(null);
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(client.level));
        ((ClientLevel) client.level).close();
        client.level = null;
        client.player = null;
        client.singleplayerServer = null;
        NeoForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        Loader.unloadServerConfigs();
    }
}
