package com.er.client;

import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** The kind of move a clip is, as the reach sizes it. */
public enum MoveClass {
    /** A basic attack: a combo auto, dash or jump clip. */
    ATTACK,
    /** Every other move: heavies, plunges, sneak attacks and arts. */
    HEAVY;

    /** The class of the clip; null when there is none. */
    public static MoveClass of(LivingEntityPatch<?> patch, AssetAccessor<?> clip) {
        if (clip == null || clip.get() == null) return null;
        return clip.get() instanceof BasicAttackAnimation ? ATTACK : HEAVY;
    }
}
