// Stand-in for NeoForge 21.1's network layer: registered payloads go through their codec to bytes and back, and wait in a queue for the receiving side's next tick.
package standin;

import java.util.*;
import java.util.concurrent.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class Network {
    private record Channel(boolean toServer, String version, StreamCodec codec, IPayloadHandler handler) {}
    private static final Map<CustomPacketPayload.Type<?>, Channel> CHANNELS = new ConcurrentHashMap<>();
    private static final Queue<Runnable> SERVER_BOUND = new ConcurrentLinkedQueue<>(), CLIENT_BOUND = new ConcurrentLinkedQueue<>();

    public static void register(boolean toServer, CustomPacketPayload.Type<?> type, String version, StreamCodec<?, ?> codec, IPayloadHandler<?> handler) {
        CHANNELS.put(type, new Channel(toServer, version, codec, handler));
    }
    public static String version(CustomPacketPayload.Type<?> type) {
        Channel c = CHANNELS.get(type);
        return c == null ? null : c.version;
    }

    public static void send(ServerPlayer to, CustomPacketPayload payload, CustomPacketPayload... more) {
        Channel c = CHANNELS.get(payload.type());
        // In this stub, the version stored for a channel is never compared, whereas NeoForge
        // checks payload versions when a connection is negotiated.
        if (c == null || c.toServer != (to == null)) throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent to the " + (to == null ? "server" : "client") + "!");
        RegistryFriendlyByteBuf bytes = new RegistryFriendlyByteBuf();
        c.codec.encode(bytes, payload);
        CustomPacketPayload copy = (CustomPacketPayload) c.codec.decode(bytes);
        Player local = Minecraft.getInstance().player;
        if (to == null) {
            UUID sender = local.getUUID();
            SERVER_BOUND.add(() -> Minecraft.getInstance().getSingleplayerServer().getPlayers().stream().filter(p -> p.getUUID().equals(sender)).findFirst()
                    .ifPresent(p -> c.handler.handle(copy, () -> p)));
        } else if (local != null && local.getUUID().equals(to.getUUID())) {
            CLIENT_BOUND.add(() -> { Player receiver = Minecraft.getInstance().player; if (receiver != null) c.handler.handle(copy, () -> receiver); });
        } else to.received.add(copy);
        for (CustomPacketPayload next : more) send(to, next);
    }

    public static void deliverToServer() { drain(SERVER_BOUND); }
    public static void deliverToClient() { drain(CLIENT_BOUND); }
    private static void drain(Queue<Runnable> queue) { for (int n = queue.size(); n > 0; n--) queue.poll().run(); }
}
