/*
 * Registers the mod's three network payloads and handles them. The server sends a mode flag and
 * per-block transform updates to clients, and clients send edit requests. An edit request is
 * checked on the server in a fixed order: chunk loaded, then store and server settings, then the
 * per-chunk limit, then value and permission checks, then a right-click protection event. Any
 * failure sends the sender an Update carrying the transform that stays in place, plus a reason.
 * Accepted edits are stored, audited, relit and broadcast to players tracking the chunk, and
 * removed and mode push the same payloads when a source block disappears or the flag changes.
 */
package dev.pelvoro;

import dev.pelvoro.client.Client;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.CommonHooks;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class Network {
    public static void register(RegisterPayloadHandlersEvent e) {
        // All payloads are registered under the protocol version string "2"; the codecs below
        // define the wire layout that both sides must share.
        PayloadRegistrar r = e.registrar("2");
        r.playToClient(Mode.TYPE, Mode.CODEC, (p,c) -> Client.mode(p.enabled));
        // The client drops any Update whose transform fails valid(), so out-of-range values never
        // reach Client.receive.
        r.playToClient(Update.TYPE, Update.CODEC, (p,c) -> { if (p.transform.valid()) Client.receive(p); });
        r.playToServer(Edit.TYPE, Edit.CODEC, (p,c) -> {
            ServerPlayer sp = (ServerPlayer) c.player(); ServerLevel l = sp.serverLevel();
            // Checked first because every later check reads the block and the store at this
            // position; the reply carries IDENTITY with the reason.
            if (!l.hasChunkAt(p.pos)) { PacketDistributor.sendToPlayer(sp, new Update(p.pos, Transform.IDENTITY, "Source chunk is no longer loaded.")); return; }
            // old falls back to IDENTITY when nothing is saved, so the comparisons below never see
            // null.
            TransformStore s = TransformStore.get(l); Transform old = s.savedAt(p.pos); if (old == null) old = Transform.IDENTITY; String reason = Compatibility.rejection(l, p.pos);
            // Each later check overwrites reason, so when several fail, the last one's message is
            // sent; the catch-all value and permission check therefore wins over all others.
            if (!s.enabled()) reason = "Editing is disabled in logical mode. Use /pelvoro mode transformed.";
            if (!Settings.SURVIVAL.get() && !sp.isCreative()) reason = "Survival editing is disabled by this server.";
            // Applies only to a position with no current entry that would get a non-identity
            // transform. With the default 256, a 257th new entry in a chunk is refused, while
            // changing one of the existing 256 is allowed.
            if (s.at(p.pos) == null && !p.transform.equals(Transform.IDENTITY) && s.chunk(new ChunkPos(p.pos)).size() >= Settings.MAX_PER_CHUNK.get()) reason = "This chunk has reached its transformed-block limit.";
            // expected is the transform the client believed was in place; a mismatch with old
            // means the stored value changed in the meantime. The block id must also still match.
            if (!p.transform.valid() || !BuiltInRegistries.BLOCK.getKey(l.getBlockState(p.pos).getBlock()).equals(p.block) || !old.equals(p.expected) || sp.isSpectator() || !sp.mayBuild() || !sp.getMainHandItem().is(PelvoRo.TOOL.get()) || !sp.canInteractWithBlock(p.pos,1.0) || !l.mayInteract(sp,p.pos)) reason = "Edit rejected: range, protection, invalid values, or another player's edit.";
            // The rejection goes out both as an Update carrying old and as an action-bar message.
            if (reason != null) { PacketDistributor.sendToPlayer(sp, new Update(p.pos, old, reason)); sp.displayClientMessage(Component.literal(reason), true); return; }
            // Fires a main-hand right-click on the block's top face at its centre, so handlers of
            // the interact event can veto the edit by cancelling it or denying block use.
            var hit = new BlockHitResult(Vec3.atCenterOf(p.pos), Direction.UP, p.pos, false);
            PlayerInteractEvent.RightClickBlock editGate = CommonHooks.onRightClickBlock(sp, InteractionHand.MAIN_HAND, p.pos, hit);
            if (editGate.isCanceled() || editGate.getUseBlock() == TriState.FALSE) { PacketDistributor.sendToPlayer(sp, new Update(p.pos,old,"A server protection or interaction handler denied this edit.")); return; }
            // Nothing is stored when the request equals the current value; the sender still gets
            // an Update with an empty rejection.
            if (old.equals(p.transform)) { PacketDistributor.sendToPlayer(sp, new Update(p.pos, old)); return; }
            // The editor is recorded only if savedAt still finds an entry after put; the audit
            // gets both the old and the new transform.
            s.put(p.pos, p.transform); if (s.savedAt(p.pos) != null) s.editor(p.pos, Audit.actor(sp)); Audit.record(l, sp, "edit", p.pos, p.block.toString(), old, p.transform); Lighting.refresh(l);
            // Broadcast rather than replied, so the editor and every other player tracking the
            // chunk receive the new value.
            PacketDistributor.sendToPlayersTrackingChunk(l,new ChunkPos(p.pos),new Update(p.pos,p.transform));
        });
    }
    /**
     * Does nothing unless a transform is saved at p. Otherwise the audit keeps the removed block
     * id and the last saved transform, the entry is cleared with put(p, null), and tracking
     * players receive IDENTITY.
     */
    public static void removed(ServerLevel l, BlockPos p, BlockState oldState) { if (TransformStore.get(l).savedAt(p) != null) { Audit.record(l, null, "source_removed", p, BuiltInRegistries.BLOCK.getKey(oldState.getBlock()).toString(), TransformStore.get(l).savedAt(p), Transform.IDENTITY); TransformStore.get(l).put(p,null); Lighting.refresh(l); PacketDistributor.sendToPlayersTrackingChunk(l,new ChunkPos(p),new Update(p,Transform.IDENTITY)); } }
    /**
     * Stores the flag in this level's store and sends Mode to each player currently in that level.
     */
    public static void mode(ServerLevel level, boolean enabled) { TransformStore.get(level).enabled(enabled); Lighting.refresh(level); for (var player : level.players()) PacketDistributor.sendToPlayer(player,new Mode(enabled)); }
    public record Mode(boolean enabled) implements CustomPacketPayload { public static final Type<Mode> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("pelvoro","mode")); public static final StreamCodec<RegistryFriendlyByteBuf,Mode> CODEC = StreamCodec.of((b,p)->b.writeBoolean(p.enabled),b->new Mode(b.readBoolean())); public Type<Mode> type(){ return TYPE; } }
    /**
     * Writes pos, block, expected, then transform; the decoder reads them in the same order.
     */
    public record Edit(BlockPos pos, ResourceLocation block, Transform expected, Transform transform) implements CustomPacketPayload { public static final Type<Edit> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("pelvoro","edit")); public static final StreamCodec<RegistryFriendlyByteBuf,Edit> CODEC = StreamCodec.of((b,p)->{b.writeBlockPos(p.pos);b.writeResourceLocation(p.block);p.expected.write(b);p.transform.write(b);},b->new Edit(b.readBlockPos(),b.readResourceLocation(),Transform.read(b),Transform.read(b))); public Type<Edit> type(){return TYPE;} }
    /**
     * The compact constructor cuts rejection to 512 characters so writeUtf's 512 limit is never
     * exceeded. rejection must not be null, and the two-argument constructor uses the empty string
     * for no rejection.
     */
    public record Update(BlockPos pos,Transform transform,String rejection) implements CustomPacketPayload { public static final Type<Update> TYPE=new Type<>(ResourceLocation.fromNamespaceAndPath("pelvoro","update")); public static final StreamCodec<RegistryFriendlyByteBuf,Update> CODEC=StreamCodec.of((b,p)->{b.writeBlockPos(p.pos);p.transform.write(b);b.writeUtf(p.rejection,512);},b->new Update(b.readBlockPos(),Transform.read(b),b.readUtf(512))); public Update(BlockPos p,Transform t){this(p,t,"");} public Update{ if(rejection.length()>512)rejection=rejection.substring(0,512); } public Type<Update> type(){return TYPE;} }
}
