/*
 * Shared fixture for the game tests. Before each test it starts a Game on a fresh temporary world,
 * places stone at BLOCK and ticks twice, and after each test it closes the Game. Server chat
 * output collects in said, edit sends one edit request and waits for the reply, and audit reads
 * the audit log as lines.
 */
package dev.pelvoro;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

abstract class GameTest {
    static final BlockPos BLOCK = new BlockPos(0, 64, 0);
    /**
     * A lift of half a block with no rotation. The tests use it as the standard accepted edit.
     */
    static final Transform UP = new Transform(0, 0.5, 0, 0, 0, 0);
    @TempDir Path world;
    Game game;
    final List<String> said = new ArrayList<>();

    @BeforeEach
    void start() { open(); }
    @AfterEach
    void stop() { if (game != null) game.close(); game = null; }

    void open() {
        reopen();
        game.level.setBlock(BLOCK, Blocks.STONE.defaultBlockState(), 3);
        // Two ticks let the block change reach the client before the test starts.
        game.tick(2);
    }
    void reopen() {
        // Closing first and then starting on the same world directory is how the persistence tests
        // reload saved data.
        stop();
        game = Game.start(world);
        game.server.out = said::add;
        // This pitch aims the client's view at BLOCK, which the editor and click tests depend on.
        game.client.player.setXRot(29.25F);
    }

    void edit(BlockPos pos, Transform expected, Transform transform) {
        // The request carries the current block's registry id and the transform the sender
        // believes is saved, along with the new one, and two ticks give time for the server's
        // answer to return.
        PacketDistributor.sendToServer(new Network.Edit(pos, BuiltInRegistries.BLOCK.getKey(game.level.getBlockState(pos).getBlock()), expected, transform));
        game.tick(2);
    }
    TransformStore server() { return TransformStore.get(game.level); }
    TransformStore client() { return TransformStore.get(game.client.level); }
    List<String> audit() throws IOException {
        Path file = world.resolve("pelvoro/audit.jsonl");
        // An absent log reads as empty, so a test can count rows before any edit has been audited.
        return Files.exists(file) ? Files.readAllLines(file) : List.of();
    }
}
