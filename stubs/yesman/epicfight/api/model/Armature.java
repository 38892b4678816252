// Stand-in for Epic Fight armature (plain; not the real library).
package yesman.epicfight.api.model;

import java.util.HashMap;
import java.util.Map;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;

/** A set of named joints. */
public class Armature {
    public final Joint rootJoint;
    private final Map<String, Joint> joints = new HashMap<>();

    public Armature(Joint rootJoint, Joint... others) {
        this.rootJoint = rootJoint;
        joints.put(rootJoint.getName(), rootJoint);
        for (Joint joint : others) joints.put(joint.getName(), joint);
    }

    /** The joint of that name, or null. */
    public Joint searchJointByName(String name) { return joints.get(name); }

    /** Model-space transform of a joint: the root stays put, the others pitch with the pose (their -Z along the look). */
    public OpenMatrix4f getBoundTransformFor(Pose pose, Joint joint) {
        OpenMatrix4f m = new OpenMatrix4f();
        return joint == rootJoint ? m : m.rotateDeg(-pose.xRot, Vec3f.X_AXIS);
    }
}
