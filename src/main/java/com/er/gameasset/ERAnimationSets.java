/*
 * Registers one animation builder named er_animations with Epic Fight's registry event and fills
 * it with every weapon family's clips on the biped armature.
 */
package com.er.gameasset;

import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.api.animation.AnimationManager.AnimationRegistryEvent;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.model.armature.HumanoidArmature;

/** Builds every clip set of the mod when Epic Fight registers animations (on the mod bus). */
public final class ERAnimationSets {
    private ERAnimationSets() {
    }

    @SubscribeEvent
    public static void onAnimationRegistry(AnimationRegistryEvent event) {
        // All families share this one builder, and each takes its accessors from it under its own
        // biped/family/ path.
        event.newBuilder("er_animations", builder -> {
            // Every set is built on the biped armature, whose left and right tool joints the hand
            // phases use.
            HumanoidArmature arm = Armatures.BIPED.get();
            GreatswordAnimations.build(builder, arm);
            GreataxeAnimations.build(builder, arm);
            ColossalGreatswordAnimations.build(builder, arm);
            KatanaAnimations.build(builder, arm);
            SwordAnimations.build(builder, arm);
            TachiAnimations.build(builder, arm);
            ThrustAnimations.build(builder, arm);
            LeftHandAnimations.build(builder, arm);
            WeaponArtAnimations.build(builder, arm);
        });
    }
}
