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
    private record Channel(String version, StreamCodec codec, IPayloadHandler handler) {
        CustomPacketPayload decode(byte[] bytes) { return (CustomPacketPayload) codec.decode(new RegistryFriendlyByteBuf(bytes)); }
        void handle(byte[] bytes, Player player) { if (player != null) handler.handle(decode(bytes), () -> player); }
    }
    private static final Map<CustomPacketPayload.Type<?>, Channel> TO_SERVER = new ConcurrentHashMap<>(), TO_CLIENT = new ConcurrentHashMap<>();
    private static final Queue<Runnable> SERVER_BOUND = new ConcurrentLinkedQueue<>(), CLIENT_BOUND = new ConcurrentLinkedQueue<>();

    public static void register(boolean toServer, CustomPacketPayload.Type<?> type, String version, StreamCodec<?, ?> codec, IPayloadHandler<?> handler) {
        (toServer ? TO_SERVER : TO_CLIENT).put(type, new Channel(version, codec, handler));
    }
    public static String version(CustomPacketPayload.Type<?> type) {
        Channel c = TO_SERVER.getOrDefault(type, TO_CLIENT.get(type));
        return c == null ? null : c.version;
    }

    public static void sendToServer(CustomPacketPayload payload) {
        Channel c = channel(TO_SERVER, payload, "server");
        byte[] bytes = encode(c, payload);
        UUID sender = Minecraft.getInstance().player.getUUID();
        SERVER_BOUND.add(() -> c.handle(bytes, Minecraft.getInstance().getSingleplayerServer().getPlayers().stream().filter(p -> p.getUUID().equals(sender)).findFirst().orElse(null)));
    }
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Channel c = channel(TO_CLIENT, payload, "client");
        byte[] bytes = encode(c, payload);
        Player local = Minecraft.getInstance().player;
        if (local != null && local.getUUID().equals(player.getUUID())) CLIENT_BOUND.add(() -> c.handle(bytes, Minecraft.getInstance().player));
        else player.received.add(c.decode(bytes));
    }

    public static void deliverToServer() { drain(SERVER_BOUND); }
    public static void deliverToClient() { drain(CLIENT_BOUND); }

    private static void drain(Queue<Runnable> queue) { for (int n = queue.size(); n > 0; n--) queue.poll().run(); }
    private static Channel channel(Map<CustomPacketPayload.Type<?>, Channel> channels, CustomPacketPayload payload, String side) {
        Channel c = channels.get(payload.type());
        if (c == null) throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent to the " + side + "!");
        return c;
    }
    private static byte[] encode(Channel c, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        c.codec.encode(buf, payload);
        return buf.toByteArray();
    }
}
