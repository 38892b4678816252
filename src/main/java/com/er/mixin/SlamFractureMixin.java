package com.er.mixin;

import com.er.combat.GroundShatterPolicy;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.api.utils.LevelUtil;

/** Asks the ground shatter policy before any slam goes off, so slams of other mods' listed clips obey it too. */
@Mixin(value = LevelUtil.class, remap = false)
public abstract class SlamFractureMixin {
    @Inject(method = "circleSlamFracture", at = @At("HEAD"), cancellable = true)
    private static void er$policy(LivingEntity caster, Level level, Vec3 center, double radius, boolean flagA,
            boolean flagB, boolean flagC, CallbackInfoReturnable<Boolean> cir) {
        if (!GroundShatterPolicy.allowAuthored(caster)) cir.setReturnValue(false);
    }
}
