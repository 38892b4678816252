package com.er.weapon;

import yesman.epicfight.api.collider.MultiOBBCollider;

/** A weapon hitbox of {@code count} segments that remembers its size, so it can be rebuilt longer toward its tip. */
public final class SizedBox extends MultiOBBCollider {
    private final int count;
    private final double vertexX, vertexY, vertexZ, centerX, centerY, centerZ;

    public SizedBox(int count, double vertexX, double vertexY, double vertexZ,
                    double centerX, double centerY, double centerZ) {
        super(count, vertexX, vertexY, vertexZ, centerX, centerY, centerZ);
        this.count = count;
        this.vertexX = vertexX; this.vertexY = vertexY; this.vertexZ = vertexZ;
        this.centerX = centerX; this.centerY = centerY; this.centerZ = centerZ;
    }

    /** This box {@code bonus} blocks longer toward the tip (-Z), its guard end (centre + half-length) kept in place. */
    public SizedBox extended(double bonus) {
        return new SizedBox(count, vertexX, vertexY, vertexZ + bonus / 2, centerX, centerY, centerZ - bonus / 2);
    }
}
