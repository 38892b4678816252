package com.er.vfx.effect;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Counts the clip starts of an entity, so a clip played again reads as a new release. */
public final class AnimationRelease {
    private AnimationRelease() {}

    /** The clip last seen on an entity's animator, how far it had played, and the count. */
    private record Seen(Object clip, float elapsed, long generation) {}

    private static final Map<LivingEntity, Seen> SEEN = new WeakHashMap<>();

    /** The entity's release count: it steps when its animator's current clip changes or starts over. */
    public static long generation(LivingEntity entity) {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
        AnimationPlayer player = patch == null ? null : patch.getAnimator().getPlayerFor(null);
        Object clip = player == null ? null : player.getAnimation();
        float elapsed = player == null ? 0F : player.getElapsedTime();
        Seen seen = SEEN.get(entity);
        long generation = seen == null ? 0 : seen.generation();
        if (seen == null || !java.util.Objects.equals(seen.clip(), clip) || elapsed < seen.elapsed()) generation++;
        SEEN.put(entity, new Seen(clip, elapsed, generation));
        return generation;
    }
}
