// Stand-in for Minecraft 1.21.1: "x y z" block positions, each an integer or ~/~n relative to the source.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
    public interface Coordinates { BlockPos getBlockPos(CommandSourceStack source); }

    public static BlockPosArgument blockPos() { return new BlockPosArgument(); }
    public static BlockPos getBlockPos(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).getBlockPos(context.getSource());
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        double[] value = new double[3], relative = new double[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0 && (!reader.canRead() || reader.peek() != ' ')) {
                reader.setCursor(start);
                throw new CommandSyntaxException("Incomplete (expected 3 coordinates)", reader);
            }
            if (i > 0) reader.skip();
            if (!reader.canRead()) throw new CommandSyntaxException("Expected a block position", reader);
            // A leading ^ fails here, since only numbers and ~ are read; the game also accepts ^
            // for coordinates relative to the facing.
            if (reader.peek() != '~') value[i] = reader.readInt();
            else {
                relative[i] = 1;
                reader.skip();
                if (reader.canRead() && reader.peek() != ' ') value[i] = reader.readDouble();
            }
        }
        return source -> {
            var o = source.getPosition();
            return BlockPos.containing(value[0] + relative[0] * o.x, value[1] + relative[1] * o.y, value[2] + relative[2] * o.z);
        };
    }
}
