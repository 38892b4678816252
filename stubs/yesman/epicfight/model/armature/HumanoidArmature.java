// Stand-in for Epic Fight humanoid armature (plain; not the real library).
package yesman.epicfight.model.armature;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;

/** The biped armature with its two tool joints. */
public class HumanoidArmature extends Armature {
    public final Joint toolR, toolL;

    public HumanoidArmature() { this(new Joint("Root"), new Joint("Tool_R"), new Joint("Tool_L")); }

    private HumanoidArmature(Joint root, Joint toolR, Joint toolL) {
        super(root, toolR, toolL);
        this.toolR = toolR;
        this.toolL = toolL;
    }
}
