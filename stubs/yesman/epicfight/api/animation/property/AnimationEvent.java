// Stand-in for Epic Fight animation events (plain; not the real library).
package yesman.epicfight.api.animation.property;

import java.util.function.Consumer;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Callbacks a clip fires at a time. */
public final class AnimationEvent {
    private AnimationEvent() {}

    /** Runs an action with the entity patch when the clip reaches {@link #time}. */
    public static final class E0 {
        public final float time;
        private final Consumer<LivingEntityPatch<?>> action;

        private E0(float time, Consumer<LivingEntityPatch<?>> action) {
            this.time = time;
            this.action = action;
        }

        public static E0 create(Consumer<LivingEntityPatch<?>> action) { return new E0(0F, action); }

        /** The same action at another time. */
        public E0 at(float time) { return new E0(time, action); }

        public void execute(LivingEntityPatch<?> patch) { action.accept(patch); }
    }
}
