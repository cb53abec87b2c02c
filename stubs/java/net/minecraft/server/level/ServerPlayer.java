// Stand-in for Minecraft 1.21.1: a player as the server sees it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.*;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer server;
    public final List<CustomPacketPayload> received = new CopyOnWriteArrayList<>();
    public int permissionLevel;
    public BiConsumer<ChunkPos, Boolean> chunkWatcher = (pos, watching) -> {};

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) { super(level, profile); this.server = server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public boolean setGameMode(GameType type) { boolean changed = gameType != type; gameType = type; return changed; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(serverLevel(), this, position(), permissionLevel, this::sendSystemMessage); }
    /**
     * The message is printed through server.say rather than sent to a client as in the game.
     */
    public void sendSystemMessage(Component message) { server.say(this, message); }
    /**
     * overlay is ignored; the game shows such a message on the action bar.
     */
    @Override public void displayClientMessage(Component message, boolean overlay) { sendSystemMessage(message); }
    void onWatch(ChunkPos pos, boolean watching) { chunkWatcher.accept(pos, watching); }
}
