// Stand-in for Epic Fight damage source (plain; not the real library).
package yesman.epicfight.world.damagesource;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.StaticAnimation;

/** Damage dealt by an attack clip. */
public class EpicFightDamageSource extends DamageSource {
    private final AnimationAccessor<? extends StaticAnimation> animation;

    public EpicFightDamageSource(String type, Entity direct, Entity causing, AnimationAccessor<? extends StaticAnimation> animation) {
        super(type, direct, causing);
        this.animation = animation;
    }

    public AnimationAccessor<? extends StaticAnimation> getAnimation() { return animation; }
}
