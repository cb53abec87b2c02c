// Stand-in for NeoForge 21.1: player input; here the attack, use and pick-block keys.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.InteractionHand;
import net.neoforged.bus.api.*;

public abstract class InputEvent extends Event {
    public static class InteractionKeyMappingTriggered extends InputEvent implements ICancellableEvent {
        private final int button;
        private boolean handSwing = true;

        /**
         * The key mapping and hand are dropped here, while NeoForge's event keeps them for
         * getKeyMapping and getHand.
         */
        public InteractionKeyMappingTriggered(int button, KeyMapping keyMapping, InteractionHand hand) { this.button = button; }
        public boolean isUseItem() { return button == 1; }
        public void setSwingHand(boolean value) { handSwing = value; }
        public boolean shouldSwingHand() { return handSwing; }
    }
}
