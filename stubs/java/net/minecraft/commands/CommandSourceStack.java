// Stand-in for Minecraft 1.21.1 (net.minecraft.commands): who runs a command, where, with what permission, and where replies go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final ServerLevel level;
    private final ServerPlayer player;
    private final Vec3 position;
    private final int permission;
    private final Consumer<Component> output;

    public CommandSourceStack(ServerLevel level, ServerPlayer player, Vec3 position, int permission, Consumer<Component> output) {
        this.level = level;
        this.player = player;
        this.position = position;
        this.permission = permission;
        this.output = output;
    }

    public boolean hasPermission(int level) { return permission >= level; }
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { output.accept(message.get()); }
    public void sendFailure(Component message) { output.accept(message.copy().withStyle(ChatFormatting.RED)); }
    public ServerLevel getLevel() { return level; }
    public ServerPlayer getPlayer() { return player; }
    public Vec3 getPosition() { return position; }
}
