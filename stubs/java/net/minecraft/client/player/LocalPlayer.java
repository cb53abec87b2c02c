// Stand-in for Minecraft 1.21.1: the client's own player; messages shown to it are kept.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final List<Component> messages = new ArrayList<>();

    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
    @Override public void displayClientMessage(Component message, boolean overlay) { messages.add(message); }
}
