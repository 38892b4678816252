// Stand-in for Epic Fight float vector (plain; not the real library).
package yesman.epicfight.api.utils.math;

/** A float 3-vector. */
public class Vec3f {
    public static final Vec3f X_AXIS = new Vec3f(1F, 0F, 0F);
    public static final Vec3f Y_AXIS = new Vec3f(0F, 1F, 0F);
    public float x, y, z;

    public Vec3f(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
}
