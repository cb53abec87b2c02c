/*
 * Drives the client through simulated keys, clicks and frames to check the editor and rendering.
 * The editor opens from the tool, its fields and gizmo send edits that the server must confirm,
 * transforms reach or leave the client with chunk watching, and the transformed copy is drawn in
 * its pose. The helpers turn GLFW input into editor actions, read back drawn text and geometry,
 * and project world points to screen pixels so that clicks can land on gizmo handles.
 */
package dev.pelvoro;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;
import dev.pelvoro.client.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.joml.*;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ClientTest extends GameTest {
    /**
     * Returns null when the press did not leave an EditorScreen open, so callers can assert that a
     * gate refused to open it.
     */
    private EditorScreen openEditor() {
        game.client.pressKey(GLFW.GLFW_KEY_M);
        game.client.releaseKey(GLFW.GLFW_KEY_M);
        game.tick();
        return game.client.screen instanceof EditorScreen editor ? editor : null;
    }
    private void key(int key) { game.client.pressKey(key); game.client.releaseKey(key); }
    private void type(int x, int y, String text) {
        game.client.click(x, y, 0);
        game.client.release(x, y, 0);
        // Sixteen backspaces clear any earlier text in the focused field before typing, provided
        // that text is no longer than sixteen characters.
        for (int i = 0; i < 16; i++) key(GLFW.GLFW_KEY_BACKSPACE);
        for (char c : text.toCharArray()) game.client.typeChar(c);
    }
    private List<String> screenTexts() {
        game.client.renderFrame();
        return game.client.lastGui.texts.stream().map(t -> t.text()).toList();
    }
    private Stream<BufferBuilder.Drawn> drawn(String what) {
        game.client.renderFrame();
        // Line draws are kept from every flushed buffer, while other kinds only from buffers whose
        // render type name contains "entity".
        return game.client.renderBuffers().bufferSource().flushed.stream().filter(b -> what.equals("line") || b.type.toString().contains("entity"))
                .flatMap(b -> b.drawn.stream()).filter(d -> d.what().equals(what));
    }
    private double[] project(Vec3 v) {
        Vec3 r = v.subtract(Client.camera);
        // The point is made camera-relative, then passed through projection times view to reach
        // clip space.
        Vector4f q = new Matrix4f(Client.projection).mul(Client.view).transform(new Vector4f((float) r.x, (float) r.y, (float) r.z, 1));
        // Divides by w to get normalised device coordinates and maps them to pixels with y
        // flipped: NDC (0, 0) lands at the screen centre, and NDC y = 1 at pixel row 0.
        return new double[]{(q.x / q.w * 0.5 + 0.5) * game.client.width, (0.5 - q.y / q.w * 0.5) * game.client.height};
    }

    /**
     * The tool opens the editor by key or by right-click, and never with an empty hand, when
     * aiming at nothing, or in logical mode.
     */
    @Test
    void keyAndUseOpenTheEditorOnlyWithTheToolOnABlock() {
        assertEquals(BLOCK, openEditor().pos);
        key(GLFW.GLFW_KEY_ESCAPE);
        assertNull(game.client.screen);
        game.client.click(400, 200, 1);
        game.client.release(400, 200, 1);
        game.tick();
        assertInstanceOf(EditorScreen.class, game.client.screen);
        assertFalse(game.client.player.swinging, "the use is cancelled without a swing");
        game.client.setScreen(null);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        game.tick();
        assertNull(openEditor());
        game.client.click(400, 200, 1);
        game.tick();
        assertTrue(game.client.player.swinging);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(PelvoRo.TOOL.get()));
        game.client.player.setXRot(-60);
        game.tick();
        assertNull(openEditor(), "aiming at nothing");
        // Restores the pitch from reopen that aims at BLOCK, so that the final refusal comes from
        // logical mode alone.
        game.client.player.setXRot(29.25F);
        Network.mode(game.level, false);
        game.tick(2);
        assertNull(openEditor(), "logical mode");
    }

    @Test
    void fieldsButtonsAndKeysEditThroughTheServer() {
        openEditor();
        // The first Enter submits the field and the second saves. Until the server answers, the
        // screen shows the waiting text.
        type(745, 65, "0,5");
        key(GLFW.GLFW_KEY_ENTER);
        key(GLFW.GLFW_KEY_ENTER);
        assertTrue(screenTexts().contains("Waiting for server…"));
        game.tick(2);
        assertEquals(UP, client().at(BLOCK));
        assertTrue(screenTexts().contains("Saved by server."));
        // A value of 9 is outside the position range of ±8, so the screen reports the limits and
        // nothing is sent.
        type(745, 44, "9");
        key(GLFW.GLFW_KEY_ENTER);
        assertTrue(screenTexts().contains("Use finite values: position ±8, angles ±360, scale 0.0625–4."));
        game.client.click(690, 190, 0);
        game.tick(2);
        assertNull(server().savedAt(BLOCK), "Reset pos");
        game.client.click(100, 108, 0);
        game.client.pressKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        key(GLFW.GLFW_KEY_Z);
        game.client.releaseKey(GLFW.GLFW_KEY_LEFT_CONTROL);
        game.tick(2);
        assertEquals(UP, server().savedAt(BLOCK), "Ctrl+Z undoes the reset");
        key(GLFW.GLFW_KEY_R);
        assertTrue(screenTexts().contains("ROTATE"));
        key(GLFW.GLFW_KEY_S);
        assertTrue(screenTexts().contains("SCALE"));
        key(GLFW.GLFW_KEY_G);
        // c is the screen point above the block's top centre and x is 0.8 to its east, which lies
        // on the X arrow. The release point is pushed three more of those screen steps past x, far
        // enough that the saved X offset goes above 1.
        double[] c = project(Vec3.atCenterOf(BLOCK).add(0, 0.5, 0)), x = project(Vec3.atCenterOf(BLOCK).add(0.8, 0.5, 0));
        game.client.click(x[0], x[1], 0);
        game.client.drag(x[0] + 3 * (x[0] - c[0]), x[1] + 3 * (x[1] - c[1]), 0, 0, 0);
        game.client.release(x[0] + 3 * (x[0] - c[0]), x[1] + 3 * (x[1] - c[1]), 0);
        game.tick(2);
        assertTrue(server().savedAt(BLOCK).x() > 1, "a drag on the X arrow moves the block");
        game.client.click(300, 300, 0);
        // A drag that starts off every handle turns the view. The pitch goes from 29.25 to 35.25,
        // 6 degrees for the 10-pixel vertical move, and client and server players agree.
        game.client.drag(320, 310, 0, 20, 10);
        game.client.release(320, 310, 0);
        game.tick(2);
        assertEquals(List.of(192F, 35.25F, 192F, 35.25F), List.of(game.client.player.getYRot(), game.client.player.getXRot(), game.player.getYRot(), game.player.getXRot()), "an empty drag orbits the view");
        game.level.setBlock(BLOCK, Blocks.AIR.defaultBlockState(), 3);
        game.tick();
        assertNull(game.client.screen, "closes when the block is gone");
    }

    /**
     * An edit refused for logical mode closes the editor. An edit on a protected block keeps the
     * editor open, shows the reason and leaves the shown value at IDENTITY.
     */
    @Test
    void rejectedEditShowsTheReasonAndOldValue() {
        openEditor();
        Network.mode(game.level, false);
        type(745, 65, "1");
        key(GLFW.GLFW_KEY_ENTER);
        game.tick();
        assertNull(game.client.screen, "closes when the mode turns logical");
        Network.mode(game.level, true);
        game.tick(2);
        game.level.setBlock(BLOCK, Blocks.BEDROCK.defaultBlockState(), 3);
        openEditor();
        type(745, 65, "1");
        key(GLFW.GLFW_KEY_ENTER);
        game.tick(2);
        assertTrue(screenTexts().contains("This block is protected."));
        assertEquals(Transform.IDENTITY, ((EditorScreen) game.client.screen).value);
    }

    /**
     * A newly watching player is sent the mode and then the saved update. An update with x = 99 is
     * beyond the ±8 range, and the client drops it. Unwatching clears only the client's copy, and
     * the server keeps its entry.
     */
    @Test
    void clientFollowsWatchUnloadAndDropsInvalidUpdates() {
        edit(BLOCK, Transform.IDENTITY, UP);
        ServerPlayer other = game.join("Other", 0);
        game.level.watch(other, new ChunkPos(BLOCK));
        assertEquals(List.of(new Network.Mode(true), new Network.Update(BLOCK, UP)), other.received);
        BlockPos beside = new BlockPos(1, 64, 0);
        PacketDistributor.sendToPlayer(game.player, new Network.Update(beside, new Transform(99, 0, 0, 0, 0, 0)));
        game.tick(2);
        assertNull(client().at(beside));
        game.level.unwatch(game.player, new ChunkPos(BLOCK));
        assertNull(client().at(BLOCK));
        assertEquals(UP, server().at(BLOCK));
    }

    @Test
    void frameDrawsTheCopyInItsPoseAndOutlinesIt() {
        // The seven-argument Transform ends with the scale, here 2, after a 90-degree Y rotation
        // and a lift of one block.
        edit(BLOCK, Transform.IDENTITY, new Transform(0, 1, 0, 0, 90, 0, 2));
        game.client.player.setXRot(0);
        game.tick();
        BufferBuilder.Drawn copy = drawn("block").filter(d -> d.pos().equals(BLOCK)).findFirst().orElseThrow();
        Vector4f centre = copy.pose().transform(new Vector4f(0.5F, 0.5F, 0.5F, 1));
        Vec3 expected = Vec3.atCenterOf(BLOCK).add(0, 1, 0).subtract(Client.camera);
        assertEquals(0, new Vec3(centre.x, centre.y, centre.z).distanceTo(expected), 1e-4);
        Vector4f corner = copy.pose().transform(new Vector4f(1, 0.5F, 0.5F, 1));
        // The cube's +X face centre, 0.5 from the centre, is turned by 90 degrees about Y onto -Z
        // and doubled by the scale, so it ends 1 unit toward -Z.
        assertEquals(-1, corner.z - centre.z, 1e-4, "rotated 90° about Y and scaled 2");
        assertEquals(1, drawn("line").count(), "only the transformed outline; the vanilla highlight is cancelled");
        List<BlockPos> adapted = new ArrayList<>();
        BlockPos glass = new BlockPos(2, 64, 0);
        game.level.setBlock(glass, Blocks.GLASS.defaultBlockState(), 3);
        // The adapter is registered under the glass block's id and records each position it is
        // called for. After glass is edited and a frame is drawn, it must have seen exactly that
        // one position.
        RenderAdapters.register(ResourceLocation.withDefaultNamespace("glass"), context -> adapted.add(context.pos()));
        edit(glass, Transform.IDENTITY, UP);
        drawn("block").count();
        assertEquals(List.of(glass), adapted);
    }
}
