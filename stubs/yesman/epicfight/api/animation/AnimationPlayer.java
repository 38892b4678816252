// Stand-in for Epic Fight animation player (plain; not the real library).
package yesman.epicfight.api.animation;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

/** The clip an animator plays and how far it is. */
public final class AnimationPlayer {
    AnimationAccessor<? extends StaticAnimation> animation;
    float elapsed, prevElapsed;

    /** The playing clip, null when nothing plays. */
    public AssetAccessor<? extends DynamicAnimation> getAnimation() { return animation; }

    /** The same: the stand-in plays no link clips. */
    public AnimationAccessor<? extends StaticAnimation> getRealAnimation() { return animation; }

    public boolean isEnd() { return animation == null; }

    public float getElapsedTime() { return elapsed; }

    public float getPrevElapsedTime() { return prevElapsed; }
}
