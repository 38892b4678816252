// Stand-in for Epic Fight animator (plain; not the real library).
package yesman.epicfight.api.animation;

import java.util.Optional;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Plays one clip at a time on an entity patch, 1/20 s per tick. */
public class Animator {
    public final AnimationPlayer animationPlayer = new AnimationPlayer();
    private final AnimationVariables variables = new AnimationVariables();
    private final LivingEntityPatch<?> patch;

    public Animator(LivingEntityPatch<?> patch) { this.patch = patch; }

    public void playAnimation(AssetAccessor<? extends StaticAnimation> clip, float transition) {
        playAnimation(clip, transition, -1);
    }

    /** Plays a clip, first storing its charge ticks when not negative. */
    public void playAnimation(AssetAccessor<? extends StaticAnimation> clip, float transition, int chargingTicks) {
        if (animationPlayer.animation != null) stop();
        if (chargingTicks >= 0) variables.put(SynchedAnimationVariableKeys.CHARGING_TICKS.get(), clip, chargingTicks);
        animationPlayer.animation = (AnimationAccessor<? extends StaticAnimation>) clip;
        animationPlayer.elapsed = animationPlayer.prevElapsed = 0F;
        clip.get().begin(patch);
    }

    /** Present only while the clip is the one playing. */
    public Optional<AnimationPlayer> getPlayer(AssetAccessor<?> clip) {
        return clip != null && clip.equals(animationPlayer.animation) ? Optional.of(animationPlayer) : Optional.empty();
    }

    /** The base player, whatever the argument. */
    public AnimationPlayer getPlayerFor(AssetAccessor<?> clip) { return animationPlayer; }

    public AnimationVariables getVariables() { return variables; }

    public Pose getPose(float partialTicks) { return new Pose(patch.getOriginal().m_146909_()); }

    /** Advances the clip, fires its tick, and ends it after its total time. */
    public void tick() {
        AnimationAccessor<? extends StaticAnimation> clip = animationPlayer.animation;
        if (clip == null) return;
        StaticAnimation anim = clip.get();
        animationPlayer.prevElapsed = animationPlayer.elapsed;
        animationPlayer.elapsed += 0.05F;
        anim.tick(patch);
        if (animationPlayer.animation == clip && animationPlayer.elapsed >= anim.getTotalTime()) stop();
    }

    private void stop() {
        AnimationAccessor<? extends StaticAnimation> clip = animationPlayer.animation;
        clip.get().end(patch);
        variables.remove(clip);
        animationPlayer.animation = null;
        animationPlayer.elapsed = animationPlayer.prevElapsed = 0F;
    }
}
