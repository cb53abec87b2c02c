/*
 * Runs a live game to check that a block's transform shapes world behaviour: removing the block
 * clears the transform on both sides, tells watchers and audits it; sky sources and light follow
 * the moved shape; entities land, step, collide and suffocate against it; contact damage follows
 * it unless server config turns that off; reach and aim measure to it.
 */
package dev.pelvoro;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import org.junit.jupiter.api.Test;

class WorldHooksTest extends GameTest {
    private ServerPlayer walker(double x, double y, double z) {
        ServerPlayer p = game.join("Walker", 0);
        p.setPos(x, y, z);
        return p;
    }
    private void walk(ServerPlayer p, Vec3 step, int ticks) {
        // Only the horizontal velocity is replaced each tick, so gravity and step-up keep acting
        // on the vertical part.
        for (int i = 0; i < ticks; i++) { p.setDeltaMovement(new Vec3(step.x, p.getDeltaMovement().y, step.z)); game.tick(); }
    }

    @Test
    void removingTheSourceClearsItsTransform() throws Exception {
        ServerPlayer other = game.join("Other", 0);
        game.level.watch(other, new ChunkPos(BLOCK));
        edit(BLOCK, Transform.IDENTITY, UP);
        game.level.setBlock(BLOCK, Blocks.GLASS.defaultBlockState(), 3);
        game.tick(2);
        assertNull(server().savedAt(BLOCK));
        assertNull(client().at(BLOCK));
        assertEquals(new Network.Update(BLOCK, Transform.IDENTITY), other.received.get(other.received.size() - 1));
        List<String> rows = audit();
        assertEquals("source_removed", JsonParser.parseString(rows.get(rows.size() - 1)).getAsJsonObject().get("action").getAsString());
    }

    @Test
    void lightAndSkySourcesFollowTheProjection() {
        var light = game.level.getChunkSource().getLightEngine();
        var sky = game.level.getChunkAt(BLOCK).getSkyLightSources();
        // Column 0, 0 has its lowest sky source at 65; a 2-block lift raises it to 67.
        assertEquals(65, sky.getLowestSourceY(0, 0));
        edit(BLOCK, Transform.IDENTITY, new Transform(0, 2, 0, 0, 0, 0));
        assertEquals(67, sky.getLowestSourceY(0, 0));
        assertEquals(14, light.getRawBrightness(BLOCK, 0), "the vacated cell reads as air");
        assertEquals(0, light.getRawBrightness(new BlockPos(0, 66, 0), 0), "the filled cell reads as stone");
        game.level.setBlock(new BlockPos(0, 70, 0), Blocks.STONE.defaultBlockState(), 3);
        assertEquals(71, sky.getLowestSourceY(0, 0));
        game.close();
        assertNull(Lighting.sky(game.level, 0, 0));
        game = null;
    }

    @Test
    void entitiesLandStepAndCollideWithTheTransformedShape() {
        edit(BLOCK, Transform.IDENTITY, UP);
        ServerPlayer faller = walker(0.5, 67, 0.5);
        game.tick(30);
        // The lifted top is 65 plus 0.5, and the faller resting there still counts BLOCK, not the
        // cell above, as its support.
        assertEquals(65.5, faller.getY(), 1e-6);
        assertEquals(BLOCK, faller.mainSupportingBlockPos.orElseThrow());
        assertEquals(BLOCK, faller.getOnPos());
        Transform sunk = new Transform(0, -0.5, 0, 0, 0, 0);
        edit(BLOCK, UP, sunk);
        ServerPlayer stepper = walker(0.5, 64, -1.5);
        walk(stepper, new Vec3(0, 0, 0.2), 10);
        // Sunk by 0.5 the top is at 64.5, a half-block rise within a player's 0.6 step height.
        assertEquals(64.5, stepper.getY(), 1e-6);
        edit(BLOCK, sunk, new Transform(1, 0, 0, 0, 0, 0));
        ServerPlayer blocked = walker(-1.5, 64, 0.5);
        walk(blocked, new Vec3(0.2, 0, 0), 20);
        // Shifted 1 in x the shape starts at x 1, so the walker crosses the empty cell and stops
        // at 1 minus its 0.3 half-width.
        assertEquals(0.7, blocked.getX(), 1e-6);
    }

    @Test
    void eyesInsideTheMovedShapeAreInAWall() {
        edit(BLOCK, Transform.IDENTITY, new Transform(0, 1, 0, 0, 0, 0));
        game.player.setPos(0.5, 64, 0.5);
        // Lifted by 1 the shape fills y 65 to 66, and standing eyes at 64 plus 1.62 fall inside
        // it.
        assertTrue(game.player.isInWall());
        game.tick();
        game.client.renderFrame();
        assertEquals(BLOCK, net.minecraft.client.renderer.ScreenEffectRenderer.lastOverlay.getRight());
        game.player.setPos(0.5, 64, 2.5);
        assertFalse(game.player.isInWall());
    }

    @Test
    void contactEffectsFireAtTheTransformedShapeUnlessTurnedOff() throws Exception {
        assertEquals(List.of(false, true), cactusHurts());
        stop();
        Files.createDirectories(world.resolve("serverconfig"));
        // The config is written while the world is stopped, so reopening reads it and the hurt
        // walker swaps.
        Files.writeString(world.resolve("serverconfig/pelvoro-server.toml"), "transformedContactEffects = false\n");
        open();
        assertEquals(List.of(true, false), cactusHurts());
    }
    /** Whether a walker in the cactus's own cell, and one where its transformed shape now stands, is hurt. */
    private List<Boolean> cactusHurts() {
        BlockPos cactus = new BlockPos(3, 64, 0);
        game.level.setBlock(cactus, Blocks.CACTUS.defaultBlockState(), 3);
        edit(cactus, Transform.IDENTITY, new Transform(0, 0, 1, 0, 0, 0));
        ServerPlayer old = walker(3.5, 64, 0.5), moved = walker(3.5, 64, 1.5);
        game.tick(3);
        // Health below the full 20 means the cactus hurt that walker within three ticks.
        return List.of(old.getHealth() < 20, moved.getHealth() < 20);
    }

    @Test
    void reachIsMeasuredToTheTransformedShape() {
        BlockPos far = new BlockPos(0, 64, -4);
        assertFalse(game.player.canInteractWithBlock(far, 1.0));
        server().put(far, new Transform(0, 0, 2, 0, 0, 0));
        // Shifting far's shape 2 in z brings it within reach though its cell is not; shifting
        // BLOCK's shape -8 in z puts it out.
        assertTrue(game.player.canInteractWithBlock(far, 1.0));
        server().put(BLOCK, new Transform(0, 0, -8, 0, 0, 0));
        assertFalse(game.player.canInteractWithBlock(BLOCK, 1.0));
    }

    @Test
    void aimHitsTheCopyAndPassesTheEmptyCell() {
        edit(BLOCK, Transform.IDENTITY, new Transform(0, 1, 0, 0, 90, 0));
        game.client.player.setXRot(0);
        game.tick();
        // At pitch 0 the ray meets the lifted, turned copy on its south face, reported under
        // BLOCK.
        assertEquals(BLOCK, ((BlockHitResult) game.client.hitResult).getBlockPos());
        assertEquals(net.minecraft.core.Direction.SOUTH, ((BlockHitResult) game.client.hitResult).getDirection());
        game.client.player.setXRot(29.25F);
        game.tick();
        // At 29.25 degrees down the ray goes through the cell BLOCK left and lands on (0, 63, -1).
        assertEquals(new BlockPos(0, 63, -1), ((BlockHitResult) game.client.hitResult).getBlockPos());
    }
}
