// Stand-in for Epic Fight static animation (plain; not the real library).
package yesman.epicfight.api.animation.types;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.property.AnimationEvent.E0;
import yesman.epicfight.api.animation.property.AnimationProperty.StaticAnimationProperty;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** A registered clip with time events and properties. */
public class StaticAnimation extends DynamicAnimation {
    private final AnimationAccessor<? extends StaticAnimation> accessor;
    private final Armature armature;
    private final List<E0> events = new ArrayList<>();
    private final Map<StaticAnimationProperty<?>, Object> properties = new HashMap<>();

    /**
     * This stub takes its timings as arguments and loads no keyframes. Epic Fight reads a clip's
     * data from its resource files.
     */
    public StaticAnimation(float transitionTime, float totalTime, AnimationAccessor<? extends StaticAnimation> accessor, Armature armature) {
        super(transitionTime, totalTime);
        this.accessor = accessor;
        this.armature = armature;
    }

    public AnimationAccessor<? extends StaticAnimation> getAccessor() { return accessor; }

    public ResourceLocation getRegistryName() { return accessor.registryName(); }

    public StaticAnimation addEvents(E0... added) {
        events.addAll(List.of(added));
        return this;
    }


    public <T> StaticAnimation addProperty(StaticAnimationProperty<T> key, T value) {
        properties.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getProperty(StaticAnimationProperty<T> key) { return Optional.ofNullable((T) properties.get(key)); }

    /** Runs when the clip starts playing. */
    public void begin(LivingEntityPatch<?> entitypatch) {}

    /** Runs each tick after the time advanced: fires the events crossed this tick. */
    public void tick(LivingEntityPatch<?> entitypatch) {
        AnimationPlayer player = entitypatch.getAnimator().getPlayerFor(null);
        float prev = player.getPrevElapsedTime(), now = player.getElapsedTime();
        // Each event fires on whichever side ticks the clip. Epic Fight's time-stamped events
        // carry the side they run on.
        for (E0 event : List.copyOf(events))
            if (event.time <= now && (event.time > prev || prev == 0F && event.time == 0F)) event.execute(entitypatch);
    }

    /** Runs when the clip ends or is replaced. */
    public void end(LivingEntityPatch<?> entitypatch) {}
}
