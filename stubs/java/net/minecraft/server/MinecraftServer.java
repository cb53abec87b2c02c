// Stand-in for Minecraft 1.21.1: the integrated server of a world folder.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.commands.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;

public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld;
    private final Commands commands = new Commands();
    public Consumer<String> out = System.out::println;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        overworld = new ServerLevel(this, Level.OVERWORLD, worldDir.resolve("data"));
    }
    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.getId()).normalize(); }
    public ServerLevel overworld() { return overworld; }
    /**
     * Only the overworld is returned here; the game lists every loaded dimension.
     */
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
    public Commands getCommands() { return commands; }
    public List<ServerPlayer> getPlayers() { return overworld.players(); }
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(overworld, null, Vec3.ZERO, 4, c -> out.accept("[Server] " + c.getString()));
    }
    public void tickServer() { for (ServerLevel level : getAllLevels()) level.tick(); }
    /**
     * Only saved data is written here; the game also saves chunks, players and level data.
     */
    public void saveEverything() { for (ServerLevel level : getAllLevels()) level.getDataStorage().save(); }
    public void say(ServerPlayer to, Component message) { out.accept("<" + to.getGameProfile().getName() + "> " + message.getString()); }
}
