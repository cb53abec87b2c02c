// Stand-in for Minecraft 1.21.1: a player, its hand, game mode and reach.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.AABB;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private ItemStack mainHand = ItemStack.EMPTY;
    protected GameType gameType = GameType.SURVIVAL;
    public boolean swinging;
    protected Player(Level level, GameProfile profile) { super(level); this.profile = profile; setUUID(profile.getId()); }
    public GameProfile getGameProfile() { return profile; }
    public ItemStack getMainHandItem() { return mainHand; }
    /**
     * Off-hand stacks are dropped here; the game keeps a separate off-hand slot.
     */
    public void setItemInHand(InteractionHand hand, ItemStack stack) { if (hand == InteractionHand.MAIN_HAND) mainHand = stack; }
    public void swing(InteractionHand hand) { swinging = true; }
    public boolean isCreative() { return gameType == GameType.CREATIVE; }
    public boolean isSpectator() { return gameType == GameType.SPECTATOR; }
    public boolean mayBuild() { return gameType == GameType.SURVIVAL || gameType == GameType.CREATIVE; }
    public double blockInteractionRange() { return isCreative() ? 5.0 : 4.5; }
    public boolean canInteractWithBlock(BlockPos pos, double padding) {
        double reach = blockInteractionRange() + padding;
        return new AABB(pos).distanceToSqr(getEyePosition()) < reach * reach;
    }
    public abstract void displayClientMessage(Component message, boolean overlay);
}
