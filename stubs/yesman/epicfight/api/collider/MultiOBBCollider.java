// Stand-in for Epic Fight multi-OBB collider (plain; not the real library).
package yesman.epicfight.api.collider;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * An oriented box in the attacker's yaw frame (-Z = facing), centred (cx,cy,cz) from a point half the
 * attacker's height above its feet, with half extents (vx,vy,vz). The swing's {@code count} boxes are
 * approximated by this one.
 */
public class MultiOBBCollider extends Collider {
    protected final int count;
    protected final double vx, vy, vz, cx, cy, cz;
    /** Placed frame: world centre and the sin/cos of the attacker's yaw. */
    private double wx, wy, wz, sin, cos = 1;

    public MultiOBBCollider(int count, double vx, double vy, double vz, double cx, double cy, double cz) {
        super(new Vec3(cx, cy, cz), new AABB(cx - vx, cy - vy, cz - vz, cx + vx, cy + vy, cz + vz));
        this.count = count;
        this.vx = vx; this.vy = vy; this.vz = vz;
        this.cx = cx; this.cy = cy; this.cz = cz;
    }

    @Override
    protected void transform(LivingEntityPatch<?> entitypatch) {
        LivingEntity e = entitypatch.getOriginal();
        double yaw = Math.toRadians(e.m_146908_());
        sin = Math.sin(yaw);
        cos = Math.cos(yaw);
        // local x -> (cos, sin), local z -> (sin, -cos) = minus the facing (-sin, cos)
        wx = e.m_20185_() + cx * cos + cz * sin;
        wy = e.m_20186_() + e.m_20206_() * 0.5 + cy;
        wz = e.m_20189_() + cx * sin - cz * cos;
    }

    /** Separating-axis test of the placed box against the entity's box. */
    @Override
    public boolean isCollide(Entity opponent) {
        AABB b = opponent.m_20191_();
        if (b.f_82292_ < wy - vy || b.f_82289_ > wy + vy) return false;
        double hx = (b.f_82291_ - b.f_82288_) / 2, hz = (b.f_82293_ - b.f_82290_) / 2;
        double dx = (b.f_82288_ + b.f_82291_) / 2 - wx, dz = (b.f_82290_ + b.f_82293_) / 2 - wz;
        double c = Math.abs(cos), s = Math.abs(sin);
        return Math.abs(dx) <= hx + vx * c + vz * s
                && Math.abs(dz) <= hz + vx * s + vz * c
                && Math.abs(dx * cos + dz * sin) <= vx + hx * c + hz * s
                && Math.abs(dx * sin - dz * cos) <= vz + hx * s + hz * c;
    }

    @Override
    public Collider deepCopy() { return new MultiOBBCollider(count, vx, vy, vz, cx, cy, cz); }
}
