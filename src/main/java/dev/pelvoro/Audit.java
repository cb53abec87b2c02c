/*
 * Formats audit entries as single-line JSON and writes each one to the game log and to audit.jsonl
 * under the world folder's mod directory. It also builds the teleport commands that chat links
 * reuse. record stores the position, both transform value arrays, the drawn centres before and
 * after, and three teleport commands, all derived from Transform.world and Transform.collision.
 * Rows are appended, so they accumulate across calls.
 */
package dev.pelvoro;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Appends compact audit records with teleport commands to the world folder and the game log. */
public final class Audit {
    private static final Gson JSON = new Gson();
    private static final Logger LOG = LoggerFactory.getLogger(PelvoRo.ID);

    /**
     * A null player, such as a console command source, is recorded as system. Otherwise the
     * profile name and UUID are recorded.
     */
    public static String actor(ServerPlayer player) {
        return player == null ? "system" : player.getGameProfile().getName() + " (" + player.getUUID() + ")";
    }

    /**
     * Aims at the drawn centre horizontally but one block above the top of the transformed
     * full-block collision box, so the player lands on the block rather than inside it. For
     * example, a box topping out at 64.5 gives y 65.5. The execute-in prefix makes the command
     * work from another dimension.
     */
    public static String teleport(ServerLevel level, BlockPos logical, Transform transform) {
        Vec3 visual = transform.world(Vec3.atCenterOf(logical), logical);
        AABB collision = transform.collision(Shapes.block(), logical).bounds();
        return String.format(Locale.ROOT, "/execute in %s run tp @s %.4f %.4f %.4f", level.dimension().location(),
                visual.x, collision.maxY + 1.0, visual.z);
    }

    public static void record(ServerLevel level, ServerPlayer player, String action,
                              BlockPos logical, String blockId, Transform before, Transform after) {
        JsonObject row = new JsonObject();
        row.addProperty("time", Instant.now().toString());
        row.addProperty("dimension", level.dimension().location().toString());
        row.addProperty("actor", actor(player));
        row.addProperty("action", action);
        // Position fields are written only when a position is given. Mode changes pass null and
        // skip them, so before and after are not read then.
        if (logical != null) {
            row.addProperty("block", blockId);
            row.add("logical", JSON.toJsonTree(new int[]{logical.getX(), logical.getY(), logical.getZ()}));
            row.add("before", JSON.toJsonTree(before.values()));
            row.add("after", JSON.toJsonTree(after.values()));
            row.add("visual_before", coordinates(before.world(Vec3.atCenterOf(logical), logical)));
            row.add("visual_after", coordinates(after.world(Vec3.atCenterOf(logical), logical)));
            row.addProperty("tp_before", teleport(level, logical, before));
            row.addProperty("tp_visual", teleport(level, logical, after));
            row.addProperty("tp_logical", teleport(level, logical, Transform.IDENTITY));
        }
        String line = JSON.toJson(row);
        // The game log keeps the entry even if the file cannot be appended.
        LOG.info("Block Manipulator audit: {}", line);
        try {
            // Directories are created on every call, and CREATE with APPEND makes the file on the
            // first entry and adds one line per later entry.
            Path directory = level.getServer().getWorldPath(LevelResource.ROOT).resolve(PelvoRo.ID);
            Files.createDirectories(directory);
            Files.writeString(directory.resolve("audit.jsonl"), line + System.lineSeparator(),
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException exception) {
            LOG.error("Cannot append Block Manipulator world audit; the entry remains in the game log", exception);
        }
    }

    private static JsonElement coordinates(Vec3 v) {
        return JSON.toJsonTree(new double[]{v.x, v.y, v.z});
    }

    private Audit() {}
}
