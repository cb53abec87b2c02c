// Stand-in for Minecraft 1.21.1: who runs a command, where, with what permission, and where replies go.
package net.minecraft.commands;

import java.util.function.*;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.phys.Vec3;

public record CommandSourceStack(ServerLevel level, ServerPlayer player, Vec3 position, int permission, Consumer<Component> output) {
    public boolean hasPermission(int level) { return permission >= level; }
    /**
     * Ignores allowLogging; when it is true, the game also sends the message to operators and the
     * log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { output.accept(message.get()); }
    public void sendFailure(Component message) { output.accept(message.copy().withStyle(ChatFormatting.RED)); }
    public ServerLevel getLevel() { return level; }
    public ServerPlayer getPlayer() { return player; }
    public Vec3 getPosition() { return position; }
}
