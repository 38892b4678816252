// Stand-in for Epic Fight pose (plain; not the real library).
package yesman.epicfight.api.animation;

/** The server pose: only the body pitch, which aims the tool joints. */
public final class Pose {
    public final float xRot;

    public Pose(float xRot) { this.xRot = xRot; }
}
