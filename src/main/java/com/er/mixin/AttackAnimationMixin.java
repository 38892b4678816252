/*
 * Injects at the tail of AttackAnimation.tick, so GroundShatterPolicy runs after the clip's own
 * tick logic on every tick of every attack clip. It receives the clip and the entity patch playing
 * it.
 */
package com.er.mixin;

import com.er.combat.GroundShatterPolicy;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Runs the ground shatter policy after every attack clip tick. */
@Mixin(value = AttackAnimation.class, remap = false)
public abstract class AttackAnimationMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void er$shatter(LivingEntityPatch<?> entitypatch, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not related to AttackAnimation
        // at compile time; at runtime this is the AttackAnimation instance.
        GroundShatterPolicy.tick((AttackAnimation) (Object) this, entitypatch);
    }
}
