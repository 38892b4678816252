package com.er.gameasset;

import yesman.epicfight.api.animation.property.AnimationProperty.StaticAnimationProperty;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

/** The visible swing window {start, contact} a clip may pin over its first phase's timings. */
public final class VisualWindow {
    private VisualWindow() {}

    public static final StaticAnimationProperty<float[]> PINNED = new StaticAnimationProperty<>();

    /** The pinned window, or null when the clip pins none. */
    public static float[] of(AssetAccessor<? extends StaticAnimation> clip) {
        return clip.get().getProperty(PINNED).orElse(null);
    }
}
