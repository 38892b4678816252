// Stand-in for Epic Fight armatures (plain; not the real library).
package yesman.epicfight.gameasset;

import java.util.function.Supplier;

import yesman.epicfight.model.armature.HumanoidArmature;

/** The shared armatures. */
public final class Armatures {
    private static final HumanoidArmature BIPED_ARMATURE = new HumanoidArmature();
    public static final Supplier<HumanoidArmature> BIPED = () -> BIPED_ARMATURE;

    private Armatures() {}
}
