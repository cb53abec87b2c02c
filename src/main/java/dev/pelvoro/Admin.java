/*
 * Registers an operator-only /pelvoro command tree that switches a dimension between logical and
 * transformed mode, pages through saved block edits, and inspects one edit. The handlers read the
 * level's TransformStore and print each edit through show, which builds clickable teleport
 * suggestions with Audit.teleport. A mode change goes through Network and is also written as an
 * audit row. Each handler's return value is the command result.
 */
package dev.pelvoro;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Small operator-facing commands for human inspection and recovery. */
public final class Admin {
    public static void register(RegisterCommandsEvent event) {
        // One requires check covers the whole tree, so permission level 2 gates help, mode, list
        // and inspect alike. The page argument has a minimum of 1, so list never receives page 0.
        event.getDispatcher().register(Commands.literal("pelvoro")
                .requires(source -> source.hasPermission(2))
                .executes(c -> help(c.getSource()))
                .then(Commands.literal("mode")
                        .then(Commands.literal("logical").executes(c -> mode(c.getSource(), false)))
                        .then(Commands.literal("transformed").executes(c -> mode(c.getSource(), true))))
                .then(Commands.literal("list").executes(c -> list(c.getSource(), 1))
                        .then(Commands.argument("page", IntegerArgumentType.integer(1))
                                .executes(c -> list(c.getSource(), IntegerArgumentType.getInteger(c, "page")))))
                .then(Commands.literal("inspect").then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .executes(c -> inspect(c.getSource(), BlockPosArgument.getBlockPos(c, "pos"))))));
    }

    private static int help(CommandSourceStack source) {
        source.sendSuccess(() -> Component.literal(
                "Block Manipulator: /pelvoro list [page], inspect <x y z>, mode <logical|transformed>. " +
                "Mode affects this dimension and preserves saved edits. World history: pelvoro/audit.jsonl"), false);
        return 1;
    }

    private static int mode(CommandSourceStack source, boolean enabled) {
        Network.mode(source.getLevel(), enabled);
        // The position is null, so Audit.record writes only time, dimension, actor and action, and
        // the two identity transforms are never read.
        Audit.record(source.getLevel(), source.getPlayer(), enabled ? "mode_transformed" : "mode_logical", null, "", Transform.IDENTITY, Transform.IDENTITY);
        source.sendSuccess(() -> Component.literal("Block Manipulator: " + (enabled ? "transformed" : "logical") +
                " mode in " + source.getLevel().dimension().location() + ". Saved edits preserved."), true);
        return 1;
    }

    private static int list(CommandSourceStack source, int page) {
        // Sorts by squared distance from each saved position's block centre to the source's
        // position, so page 1 holds the nearest edits.
        List<Map.Entry<BlockPos, Transform>> entries = TransformStore.get(source.getLevel()).savedEntries().entrySet().stream()
                .sorted(Comparator.comparingDouble(e -> Vec3.atCenterOf(e.getKey()).distanceToSqr(source.getPosition())))
                .toList();
        // Ceiling division by 8 with a floor of one page: 0 entries give 1 page, 8 give 1, and 9
        // give 2. An empty store therefore still prints a header.
        int pages = Math.max(1, (entries.size() + 7) / 8);
        if (page > pages) {
            source.sendFailure(Component.literal("Last page: " + pages));
            return 0;
        }
        source.sendSuccess(() -> Component.literal("Edited blocks in " + source.getLevel().dimension().location() +
                ": " + entries.size() + " (page " + page + "/" + pages +
                "). Nearest logical positions first. Click a teleport link to put its command in chat."), false);
        // Page 3 skips 16 entries and shows up to 8. Long arithmetic keeps the skip count from
        // overflowing on very large page numbers.
        entries.stream().skip((page - 1L) * 8L).limit(8L)
                .forEach(entry -> show(source, entry.getKey(), entry.getValue()));
        // The command result is the total number of edits, not the number shown.
        return entries.size();
    }

    private static int inspect(CommandSourceStack source, BlockPos pos) {
        Transform transform = TransformStore.get(source.getLevel()).savedAt(pos);
        if (transform == null) {
            source.sendFailure(Component.literal("No saved edit at " + pos.toShortString()));
            return 0;
        }
        show(source, pos, transform);
        source.sendSuccess(() -> Component.literal(
                "Offset / rotation / scale: " + Arrays.toString(transform.values())), false);
        return 1;
    }

    /**
     * Clicking places the command in the chat box instead of running it, and hovering shows the
     * same command.
     */
    private static Component link(ServerLevel level, BlockPos logical, Transform transform, String label) {
        String command = Audit.teleport(level, logical, transform);
        return Component.literal(" [" + label + "]").withStyle(style -> style.withColor(ChatFormatting.AQUA)
                .withClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, command))
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(command))));
    }

    /**
     * Prints the logical position and the centre where the transform draws it. Locale.ROOT keeps
     * the decimal separator a dot. The logical link uses the identity transform, so it targets the
     * untransformed block.
     */
    private static void show(CommandSourceStack source, BlockPos logical, Transform transform) {
        ServerLevel level = source.getLevel();
        Vec3 visual = transform.world(Vec3.atCenterOf(logical), logical);
        String visualText = String.format(Locale.ROOT, "%.3f, %.3f, %.3f", visual.x, visual.y, visual.z);
        source.sendSuccess(() -> Component.literal(logical.toShortString() + " → " + visualText + " | " +
                TransformStore.get(level).editor(logical))
                .append(link(level, logical, transform, "TP visual"))
                .append(link(level, logical, Transform.IDENTITY, "TP logical")), false);
    }

    private Admin() {}
}
