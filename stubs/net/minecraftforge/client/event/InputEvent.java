// Stand-in for Forge InputEvent (plain; not the real library).
package net.minecraftforge.client.event;

import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.*;

public class InputEvent extends Event {
    @Cancelable
    public static class InteractionKeyMappingTriggered extends InputEvent {
        private final boolean useItem;

        /**
         * Ignores attack and hand, which Forge keeps.
         */
        public InteractionKeyMappingTriggered(boolean attack, boolean useItem, InteractionHand hand) { this.useItem = useItem; }
        public boolean isUseItem() { return useItem; }
    }
}
