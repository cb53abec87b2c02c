// Stand-in for Minecraft 1.21.1: the screen overlays; here the in-wall overlay's block is recorded.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import org.apache.commons.lang3.tuple.Pair;

public class ScreenEffectRenderer {
    public static Pair<BlockState, BlockPos> lastOverlay;

    public static void renderScreenEffect(Minecraft minecraft, PoseStack poseStack) {
        // Only records the in-wall block; the game also draws that overlay, along with the water
        // and fire overlays.
        lastOverlay = minecraft.player.isSpectator() ? null : getOverlayBlock(minecraft.player);
    }

    private static Pair<BlockState, BlockPos> getOverlayBlock(Player player) {
        for (int i = 0; i < 8; i++) {
            BlockPos pos = BlockPos.containing(player.getX() + ((i & 1) - 0.5) * player.getBbWidth() * 0.8,
                    player.getEyePosition().y + ((i >> 1 & 1) - 0.5) * 0.1 * player.getScale(), player.getZ() + ((i >> 2) - 0.5) * player.getBbWidth() * 0.8);
            BlockState state = player.level().getBlockState(pos);
            if (state.isViewBlocking(player.level(), pos)) return Pair.of(state, pos);
        }
        return null;
    }
}
