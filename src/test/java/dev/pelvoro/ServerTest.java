/*
 * Covers the server side through real payloads and commands: registration, accepted edits with
 * saving, auditing and sync, the rejection paths, guard and veto hooks, config limits, persistence
 * across reopening, and the operator command. Edits go through the fixture's edit helper, and
 * outcomes are read from said, the TransformStore and the audit log.
 */
package dev.pelvoro;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import java.nio.file.Files;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;
import standin.Loader;

class ServerTest extends GameTest {
    @Test
    void loadsItemTabKeyPayloadsConfigAndCommand() throws Exception {
        Item tool = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("pelvoro", "manipulator"));
        assertEquals(1, new ItemStack(tool).getMaxStackSize());
        assertTrue(Loader.tabContents(CreativeModeTabs.TOOLS_AND_UTILITIES).contains(tool));
        assertFalse(Loader.tabContents(CreativeModeTabs.COMBAT).contains(tool));
        assertTrue(Loader.keyMappings().stream().anyMatch(k -> k.getName().equals("key.pelvoro.edit")));
        // The edit payload type is registered under version "2".
        assertEquals("2", standin.Network.version(Network.Edit.TYPE));
        assertTrue(Files.readString(world.resolve("serverconfig/pelvoro-server.toml")).contains("maxTransformsPerChunk = 256"));
        game.command("/pelvoro");
        // A bare /pelvoro replies with a usage line, and the test checks the last line said.
        assertTrue(said.get(said.size() - 1).startsWith("<Dev> Block Manipulator: /pelvoro list [page]"));
    }

    @Test
    void acceptedEditIsSavedAuditedAndSentToTrackers() throws Exception {
        ServerPlayer other = game.join("Other", 0);
        game.level.watch(other, new ChunkPos(BLOCK));
        edit(BLOCK, Transform.IDENTITY, UP);
        assertEquals(UP, server().savedAt(BLOCK));
        assertEquals(Audit.actor(game.player), server().editor(BLOCK));
        assertEquals(UP, client().at(BLOCK));
        assertTrue(other.received.contains(new Network.Update(BLOCK, UP)));
        // Reads the first audit row, a JSON object with the action, the block id and the after
        // values.
        JsonObject row = JsonParser.parseString(audit().get(0)).getAsJsonObject();
        assertEquals("edit", row.get("action").getAsString());
        assertEquals("minecraft:stone", row.get("block").getAsString());
        // Index 1 of after is the Y offset, 0.5 for UP.
        assertEquals(0.5, row.getAsJsonArray("after").get(1).getAsDouble());
        // Sending UP when UP is already saved changes nothing, so the log stays at one row.
        edit(BLOCK, UP, UP);
        assertEquals(1, audit().size(), "a no-op edit is not audited");
    }

    @Test
    void rejectionsKeepTheSavedTransform() {
        // The six edits that share this generic reason are counted below.
        String generic = "Edit rejected: range, protection, invalid values, or another player's edit.";
        BlockPos air = new BlockPos(0, 66, 0), bedrock = new BlockPos(1, 64, 0), far = new BlockPos(6, 64, 6);
        game.level.setBlock(bedrock, Blocks.BEDROCK.defaultBlockState(), 3);
        game.level.setBlock(far, Blocks.STONE.defaultBlockState(), 3);
        edit(air, Transform.IDENTITY, UP);
        assertTrue(said.contains("<Dev> Air and fluid-containing blocks cannot be transformed."));
        edit(bedrock, Transform.IDENTITY, UP);
        assertTrue(said.contains("<Dev> This block is protected."));
        // The expected value UP does not match the saved IDENTITY, so the server treats the edit
        // as stale and rejects it.
        edit(BLOCK, UP, UP);
        // An X offset of 9 is beyond the allowed range.
        edit(BLOCK, Transform.IDENTITY, new Transform(9, 0, 0, 0, 0, 0));
        edit(far, Transform.IDENTITY, UP);
        // The request names glass while the block at BLOCK is stone, so it is rejected.
        PacketDistributor.sendToServer(new Network.Edit(BLOCK, ResourceLocation.withDefaultNamespace("glass"), Transform.IDENTITY, UP));
        game.tick(2);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        edit(BLOCK, Transform.IDENTITY, UP);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(PelvoRo.TOOL.get()));
        game.player.setGameMode(GameType.SPECTATOR);
        edit(BLOCK, Transform.IDENTITY, UP);
        game.player.setGameMode(GameType.SURVIVAL);
        // Six generic rejections in all: stale expected value, X of 9, the far block, the wrong
        // block id, the empty hand and spectator mode.
        assertEquals(6, said.stream().filter(("<Dev> " + generic)::equals).count());
        Network.mode(game.level, false);
        edit(BLOCK, Transform.IDENTITY, UP);
        assertTrue(said.contains("<Dev> Editing is disabled in logical mode. Use /pelvoro mode transformed."));
        Network.mode(game.level, true);
        edit(new BlockPos(1000, 64, 0), Transform.IDENTITY, UP);
        // No entry was saved, so neither the edit at x = 1000 nor any earlier rejected edit stored
        // anything.
        assertTrue(server().savedEntries().isEmpty());
    }

    @Test
    void guardsAndRightClickVetoReject() {
        BlockPos claimed = new BlockPos(-1, 64, 1), vetoed = new BlockPos(1, 64, 1);
        game.level.setBlock(claimed, Blocks.STONE.defaultBlockState(), 3);
        game.level.setBlock(vetoed, Blocks.STONE.defaultBlockState(), 3);
        // The guard returns a reason for the claimed position only, and null lets the edit go on.
        Compatibility.register((level, pos) -> pos.equals(claimed) ? "Claimed by a test." : null);
        // Cancelling the right-click event at the vetoed position is enough to stop the edit
        // there.
        NeoForge.EVENT_BUS.addListener((PlayerInteractEvent.RightClickBlock e) -> { if (e.getPos().equals(vetoed)) e.setCanceled(true); });
        edit(claimed, Transform.IDENTITY, UP);
        edit(vetoed, Transform.IDENTITY, UP);
        edit(BLOCK, Transform.IDENTITY, UP);
        assertTrue(said.contains("<Dev> Claimed by a test."));
        assertNull(server().savedAt(claimed));
        assertNull(server().savedAt(vetoed));
        // BLOCK has neither guard nor veto, so its edit is saved.
        assertEquals(UP, server().savedAt(BLOCK));
    }

    @Test
    void configFileSetsTheLimitAndSurvivalRule() throws Exception {
        stop();
        Files.createDirectories(world.resolve("serverconfig"));
        // The file is written before open, so the Game starts with a limit of one transform per
        // chunk and survival editing turned off.
        Files.writeString(world.resolve("serverconfig/pelvoro-server.toml"), "maxTransformsPerChunk = 1\nallowSurvivalEditing = false\n");
        open();
        edit(BLOCK, Transform.IDENTITY, UP);
        assertTrue(said.contains("<Dev> Survival editing is disabled by this server."));
        game.player.setGameMode(GameType.CREATIVE);
        // (1, 64, 0) is in the same chunk as BLOCK, so with the limit at 1 its edit is refused.
        BlockPos second = new BlockPos(1, 64, 0);
        game.level.setBlock(second, Blocks.STONE.defaultBlockState(), 3);
        edit(BLOCK, Transform.IDENTITY, UP);
        edit(second, Transform.IDENTITY, UP);
        assertEquals(UP, server().savedAt(BLOCK));
        assertTrue(said.contains("<Dev> This chunk has reached its transformed-block limit."));
        // Changing a block that is already transformed does not add an entry, so it passes at the
        // limit.
        edit(BLOCK, UP, new Transform(0, 1, 0, 0, 0, 0));
        assertEquals(1, server().savedAt(BLOCK).y(), "an already transformed block may change at the limit");
    }

    @Test
    void transformsEditorsAndModeSurviveReopening() {
        edit(BLOCK, Transform.IDENTITY, UP);
        Network.mode(game.level, false);
        reopen();
        assertEquals(UP, server().savedAt(BLOCK));
        assertEquals(Audit.actor(game.player), server().editor(BLOCK));
        // The logical mode set before reopening is still in force afterwards.
        assertFalse(server().enabled());
    }

    @Test
    void commandsListInspectAndSwitchModeForOperatorsOnly() throws Exception {
        // put stores nine entries directly, with no editor recorded, so each row shows the
        // legacy-edit label.
        for (int x = 0; x < 9; x++) server().put(new BlockPos(x, 64, 5), UP);
        List<Component> out = new ArrayList<>();
        CommandSourceStack operator = new CommandSourceStack(game.level, game.player, new Vec3(8.5, 64, 5.5), 2, out::add);
        game.server.getCommands().performPrefixedCommand(operator, "/pelvoro list");
        // The first list shows a header and 8 rows, 9 lines in all, and the 9 entries fill two
        // pages.
        assertTrue(out.get(0).getString().startsWith("Edited blocks in minecraft:overworld: 9 (page 1/2)."));
        // The listed point 8.500, 65.000, 5.500 is the block centre (8.5, 64.5, 5.5) raised by
        // UP's 0.5.
        assertTrue(out.get(1).getString().startsWith("8, 64, 5 → 8.500, 65.000, 5.500 | Unknown (legacy edit) [TP visual] [TP logical]"));
        // The first sibling's click event runs exactly the command Audit.teleport builds for that
        // block.
        assertEquals(Audit.teleport(game.level, new BlockPos(8, 64, 5), UP), out.get(1).getSiblings().get(0).getStyle().clickEvent().value());
        assertEquals(9, out.size());
        game.server.getCommands().performPrefixedCommand(operator, "/pelvoro list 2");
        // The header of page 2 is at index 9, so index 10 is the one entry left after page 1.
        assertTrue(out.get(10).getString().startsWith("0, 64, 5 → "));
        game.server.getCommands().performPrefixedCommand(operator, "/pelvoro list 3");
        game.server.getCommands().performPrefixedCommand(operator, "/pelvoro inspect 1 64 5");
        game.server.getCommands().performPrefixedCommand(operator, "/pelvoro inspect 1 64 6");
        game.server.getCommands().performPrefixedCommand(operator, "/pelvoro mode logical");
        assertEquals(List.of("Last page: 2", "1, 64, 5 → 1.500, 65.000, 5.500 | Unknown (legacy edit) [TP visual] [TP logical]",
                "Offset / rotation / scale: [0.0, 0.5, 0.0, 0.0, 0.0, 0.0, 1.0]", "No saved edit at 1, 64, 6",
                "Block Manipulator: logical mode in minecraft:overworld. Saved edits preserved."), out.subList(11, 16).stream().map(Component::getString).toList());
        assertFalse(server().enabled());
        assertTrue(audit().get(0).contains("\"action\":\"mode_logical\""));
        out.clear();
        // At permission level 1 the source cannot run /pelvoro, so the command is reported as
        // unknown.
        game.server.getCommands().performPrefixedCommand(new CommandSourceStack(game.level, game.player, Vec3.ZERO, 1, out::add), "/pelvoro list");
        assertEquals("Unknown or incomplete command, see below for error", out.get(0).getString());
    }
}
