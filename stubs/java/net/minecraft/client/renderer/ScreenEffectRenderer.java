// Stand-in for Minecraft 1.21.1 (net.minecraft.client.renderer): the screen overlays; here the in-wall overlay's block is recorded.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import org.apache.commons.lang3.tuple.Pair;

public class ScreenEffectRenderer {
    /** The overlay block of the last frame, or null when none was drawn. */
    public static Pair<BlockState, BlockPos> lastOverlay;

    public static void renderScreenEffect(Minecraft minecraft, PoseStack poseStack) {
        lastOverlay = minecraft.player.isSpectator() ? null : getOverlayBlock(minecraft.player);
    }

    /** The first view-blocking block at a corner of a small box around the eyes (0.8 of the width, 0.1 of the scale tall). */
    private static Pair<BlockState, BlockPos> getOverlayBlock(Player player) {
        for (int i = 0; i < 8; i++) {
            double x = player.getX() + ((i & 1) - 0.5) * player.getBbWidth() * 0.8;
            double y = player.getEyePosition().y + ((i >> 1 & 1) - 0.5) * 0.1 * player.getScale();
            double z = player.getZ() + ((i >> 2) - 0.5) * player.getBbWidth() * 0.8;
            BlockPos pos = BlockPos.containing(x, y, z);
            BlockState state = player.level().getBlockState(pos);
            if (state.isViewBlocking(player.level(), pos)) return Pair.of(state, pos);
        }
        return null;
    }
}
