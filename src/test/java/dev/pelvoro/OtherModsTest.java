/*
 * Checks that transforms stay consistent when other rendering, visual and collision code is
 * loaded: BlockRenderer chunk rebuilds, ShadowRenderer passes, VisualizationManager block-entity
 * visuals, particles, and LithiumEntityCollisions queries. frame flattens one rendered frame into
 * its draw records, and count filters those records by a description prefix and a position.
 */
package dev.pelvoro;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferBuilder;
import dev.engine_room.flywheel.api.visualization.VisualizationManager;
import java.util.List;
import net.caffeinemc.mods.lithium.common.entity.LithiumEntityCollisions;
import net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline.BlockRenderer;
import net.irisshaders.iris.shadows.ShadowRenderer;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.core.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class OtherModsTest extends GameTest {
    private static final BlockPos FLOOR = new BlockPos(0, 63, 0), CHEST = new BlockPos(2, 64, 0), TORCH = new BlockPos(-2, 64, 0);

    private List<BufferBuilder.Drawn> frame() {
        game.client.renderFrame();
        return game.client.renderBuffers().bufferSource().flushed.stream().flatMap(b -> b.drawn.stream()).toList();
    }
    private long count(List<BufferBuilder.Drawn> drawn, String what, BlockPos pos) {
        // Uses a prefix match, so "face up" also counts records such as "face up 1.0".
        return drawn.stream().filter(d -> d.what().startsWith(what) && pos.equals(d.pos())).count();
    }

    @Test
    void blockInPlaceIsHiddenAndItsNeighboursFacesDrawn() {
        game.level.setBlock(CHEST, Blocks.CHEST.defaultBlockState(), 3);
        // Before any edit, the stone at BLOCK covers the floor's top face, so no face is drawn
        // there.
        assertEquals(0, count(frame(), "face up", FLOOR));
        edit(BLOCK, Transform.IDENTITY, UP);
        edit(CHEST, Transform.IDENTITY, UP);
        List<BufferBuilder.Drawn> drawn = frame();
        assertEquals(1, count(drawn, "block", BLOCK), "drawn once, by the transformed draw");
        assertEquals(1, count(drawn, "block_entity", CHEST));
        // Once BLOCK is hidden, the floor's top face toward it is drawn, and "1.0" in the record
        // marks it as unshaded.
        assertEquals(1, count(drawn, "face up 1.0", FLOOR), "the floor's face toward the hidden block is drawn, unshaded");
        BlockRenderer sodium = BlockRenderer.rebuild((ClientLevel) game.client.level);
        assertTrue(sodium.faces.contains(new BlockRenderer.Face(FLOOR, Direction.UP)));
        assertTrue(sodium.faces.stream().noneMatch(f -> f.pos().equals(BLOCK)));
        ShadowRenderer shadows = new ShadowRenderer(game.client.renderBuffers());
        // Two shadow passes each draw the transformed block exactly once, so repeated passes
        // neither drop the copy nor draw it twice.
        for (int pass = 0; pass < 2; pass++) {
            game.client.renderBuffers().bufferSource().flushed.clear();
            shadows.renderShadows(game.client.levelRenderer, game.client.gameRenderer.getMainCamera());
            assertEquals(1, game.client.renderBuffers().bufferSource().flushed.stream().flatMap(b -> b.drawn.stream()).filter(d -> d.what().equals("block") && BLOCK.equals(d.pos())).count());
        }
        var visuals = VisualizationManager.get(game.client.level).blockEntities().visuals;
        assertTrue(visuals.isEmpty(), "Flywheel drops the hidden chest");
        // Resetting the chest to IDENTITY makes it visible again, and its visual comes back.
        edit(CHEST, UP, Transform.IDENTITY);
        assertEquals(1, visuals.size());
    }

    @Test
    void particlesTakeTheTransformOfTheirBlock() {
        game.level.setBlock(TORCH, Blocks.TORCH.defaultBlockState(), 3);
        // The torch is lifted one block, from y = 64 to 65.
        edit(TORCH, Transform.IDENTITY, new Transform(0, 1, 0, 0, 0, 0));
        game.client.particleEngine.particles.clear();
        // Ticks for at most 200 ticks until the torch's random animation has spawned at least one
        // particle.
        for (int i = 0; i < 200 && game.client.particleEngine.particles.isEmpty(); i++) game.tick();
        assertFalse(game.client.particleEngine.particles.isEmpty());
        // Every particle must sit near 65.7, which is the lifted torch's height plus 0.7.
        for (Particle p : game.client.particleEngine.particles) assertEquals(65.7, p.getPos().y, 0.05);
        Transform south = new Transform(0, 0, 2, 0, 0, 0);
        edit(BLOCK, Transform.IDENTITY, south);
        edit(BLOCK, south, Transform.IDENTITY);
        // Breaking the block within 10 ticks of resetting its transform still places its 8 break
        // particles in the cell two blocks south, where it was last drawn.
        assertEquals(8, breakParticlesIn(new AABB(BLOCK).move(0, 0, 2)), "a block reset under 10 ticks ago");
        game.tick(11);
        // After 11 more ticks, break particles appear in the block's own cell.
        assertEquals(8, breakParticlesIn(new AABB(BLOCK)));
    }
    /** Places stone at BLOCK and breaks it; counts its break particles inside the box. */
    private long breakParticlesIn(AABB box) {
        // Stone is placed first so the break always has a stone state to make particles from. The
        // particle list is cleared between the two changes so only the break's particles are
        // counted.
        game.level.setBlock(BLOCK, Blocks.STONE.defaultBlockState(), 3);
        game.client.particleEngine.particles.clear();
        game.level.setBlock(BLOCK, Blocks.AIR.defaultBlockState(), 3);
        return game.client.particleEngine.particles.stream().filter(p -> box.inflate(0.01).contains(p.getPos())).count();
    }

    @Test
    void lithiumAnswersNullNearTransformsAndSweepsTransformedShapes() {
        // A one-block-tall box whose bottom sits half a block into BLOCK's top.
        AABB feet = new AABB(0, 64.5, 0, 1, 65.5, 1);
        assertNotNull(LithiumEntityCollisions.getSupportingCollisionForEntity(game.level, game.player, feet));
        edit(BLOCK, Transform.IDENTITY, new Transform(0, 0, 2, 0, 0, 0));
        // Once BLOCK is moved two blocks south, the supporting query near it answers null.
        assertNull(LithiumEntityCollisions.getSupportingCollisionForEntity(game.level, game.player, feet));
        var shapes = LithiumEntityCollisions.getBlockCollisions(game.level, game.player, new AABB(0.1, 64.1, 0.1, 0.9, 64.9, 2.9));
        // A sweep from z 0.1 to 2.9 covers both the old and the new cell, but returns only the
        // moved block's box at z 2 to 3.
        assertEquals(List.of(new AABB(0, 64, 2, 1, 65, 3)), shapes.stream().flatMap(s -> s.toAabbs().stream()).toList());
    }
}
