// Stand-in for Minecraft Entity: position, motion, box, fire and persistent data (plain; not the real library).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Holds position, motion, fire and persistent data with no block world, so nothing here collides,
 * drowns or rides.
 */
public abstract class Entity {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = IDS.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private Level level;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean onGround = true, removed, shiftKeyDown, sprinting;
    private int remainingFireTicks;
    public boolean f_19794_;
    public int f_19797_;
    public int f_19802_;

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public CompoundTag getPersistentData() { return persistentData; }
    public Component m_7755_() { return Component.m_237113_(type + "#" + id); }
    public Vec3 m_20182_() { return position; }
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public double m_20227_(double fraction) { return position.f_82480_ + m_20206_() * fraction; }
    public Vec3 m_146892_() { return position.m_82520_(0, m_20206_() * 0.85, 0); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public float m_146908_() { return yRot; }
    public void m_146922_(float yaw) { yRot = yaw; }
    public float m_146909_() { return xRot; }
    public void m_146926_(float pitch) { xRot = pitch; }
    /** lookAngle: yaw 0 faces +Z, yaw 90 faces -X. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
    public float m_20205_() { return type.width; }
    public float m_20206_() { return type.height; }
    public AABB m_20191_() {
        double w = m_20205_() / 2.0;
        return new AABB(position.f_82479_ - w, position.f_82480_, position.f_82481_ - w,
                position.f_82479_ + w, position.f_82480_ + m_20206_(), position.f_82481_ + w);
    }
    /**
     * A new DamageSources comes back on each call, rather than the level's shared one.
     */
    public DamageSources m_269291_() { return new DamageSources(); }
    /** hurt: plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    /** tick: burn, then move by the motion. */
    public void m_8119_() {
        f_19797_++;
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().m_269387_(), 1.0F);
            remainingFireTicks--;
        }
        // Minecraft's base Entity tick moves nothing itself; here each tick adds the whole motion
        // to the position, with no drag or gravity.
        if (!deltaMovement.equals(Vec3.f_82478_)) position = position.m_82549_(deltaMovement);
    }
    public void m_146870_() { removed = true; }
    public boolean m_213877_() { return removed; }
    public boolean m_6084_() { return !removed; }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean value) { onGround = value; }
    /** move: no blocks here, so the move is taken whole. */
    public void m_6478_(MoverType type, Vec3 by) { position = position.m_82549_(by); }
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public void m_20095_() { remainingFireTicks = 0; }
    public boolean m_6060_() { return remainingFireTicks > 0; }
    /**
     * Invisible, spectator, passenger, same-vehicle and allied checks are fixed at false here, as
     * is the water check below.
     */
    public boolean m_20145_() { return false; }
    public boolean m_5833_() { return false; }
    public boolean m_20159_() { return false; }
    public boolean m_20365_(Entity other) { return false; }
    public boolean m_7307_(Entity other) { return false; }
    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean value) { shiftKeyDown = value; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean value) { sprinting = value; }
    public boolean m_20069_() { return false; }
}
