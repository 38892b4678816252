// Stand-in for Epic Fight 4x4 matrix (plain; not the real library).
package yesman.epicfight.api.utils.math;

import org.joml.Matrix4f;
import org.joml.Vector4f;

import net.minecraft.world.phys.Vec3;

/** A 4x4 matrix; the operations change it and return it. */
public class OpenMatrix4f {
    private final Matrix4f m = new Matrix4f();

    /** this = this * rotation(deg about axis) */
    public OpenMatrix4f rotateDeg(float degrees, Vec3f axis) {
        m.rotate((float) Math.toRadians(degrees), axis.x, axis.y, axis.z);
        return this;
    }

    /** this = this * other */
    public OpenMatrix4f mulBack(OpenMatrix4f other) {
        m.mul(other.m);
        return this;
    }

    /** this = other * this */
    public OpenMatrix4f mulFront(OpenMatrix4f other) {
        m.mulLocal(other.m);
        return this;
    }

    /** matrix * (v, 1) */
    public static Vec3 transform(OpenMatrix4f matrix, Vec3 v) {
        Vector4f r = matrix.m.transform(new Vector4f((float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_, 1F));
        return new Vec3(r.x, r.y, r.z);
    }
}
