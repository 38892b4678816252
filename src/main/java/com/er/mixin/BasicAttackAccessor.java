package com.er.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

import yesman.epicfight.skill.basic.BasicAttack;

/** Reads the basic-attack skill's jump and dash stamina costs. */
@Mixin(value = BasicAttack.class, remap = false)
public interface BasicAttackAccessor {
    @Accessor("airAttackConsumption")
    float er$airAttackConsumption();

    @Accessor("dashAttackConsumption")
    float er$dashAttackConsumption();
}
