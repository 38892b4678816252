package com.er.combat;

import com.er.compat.CriticalCollision;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Gives players bodies: the locally controlled player collides with other
 * players' bounding boxes and is pushed out when standing on or inside one.
 *
 * <p>Skipped (vanilla passthrough):
 * <ul>
 *   <li>dead players
 *   <li>spectators, no-physics players, passengers and sleeping players (both
 *       ways: they neither collide nor are collided with)
 *   <li>players sharing a vehicle with the mover
 *   <li>any player mid critical move ({@link CriticalCollision})
 */
public final class PlayerBodyCollision {

    private PlayerBodyCollision() {}

    /** Players that can participate in solidity at all. */
    private static boolean body(Player player) {
        return player.m_6084_()
                && !player.m_5833_()
                && !player.f_19794_
                && !player.m_20159_()
                && !player.m_5803_()
                && !CriticalCollision.active(player);
    }

    /** Only the locally-controlled player is a mover worth correcting. */
    private static boolean localMover(Player player) {
        return player.m_9236_().m_5776_() && player.m_7578_() && body(player);
    }

    private static boolean blocks(Player mover, Player other) {
        return other != mover
                && body(other)
                && !mover.m_20365_(other);
    }

    /** Appends the body boxes of nearby players to the mover's collision
     *  shapes. */
    public static List<VoxelShape> movementShapes(Entity entity, AABB sweptBox,
                                                  List<VoxelShape> vanilla) {
        // Non-players and players that are not local movers get the vanilla list instance back
        // unchanged.
        if (!(entity instanceof Player mover) || !localMover(mover)) {
            return vanilla;
        }
        List<Player> bodies = mover.m_9236_().m_6443_(
                Player.class, sweptBox, other -> blocks(mover, other));
        if (bodies.isEmpty()) {
            return vanilla;
        }
        return appendBodies(vanilla, bodies.stream().map(Entity::m_20191_).toList());
    }

    /**
     * With no bodies, the caller's list itself is returned. Otherwise a new list is built, so the
     * caller's list is never modified.
     */
    static List<VoxelShape> appendBodies(List<VoxelShape> vanilla, List<AABB> bodies) {
        if (bodies.isEmpty()) {
            return vanilla;
        }
        ArrayList<VoxelShape> result = new ArrayList<>(vanilla);
        for (AABB box : bodies) {
            result.add(Shapes.m_83064_(box));
        }
        return result;
    }

    // ---------------------------------------------------------------
    // Local resolution: no standing inside a body, no sliding over one.
    // ---------------------------------------------------------------

    /**
     * Shoves the local player out of the first overlapping player body along
     * the horizontal escape direction. If the shove moves a grounded player
     * off the ground, they are kept marked as on the ground.
     */
    public static void separate(Player player) {
        if (!localMover(player)) {
            return;
        }
        AABB mine = player.m_20191_();
        // The query box grows 0.06 up and down, the same tolerance as the on-top band in
        // separation, so a body just under the feet is still found.
        for (Player other : player.m_9236_().m_6443_(
                Player.class, mine.m_82377_(0.0, 0.06, 0.0), other -> blocks(player, other))) {
            Vec3 escape = separation(
                    mine, other.m_20191_(),
                    player.m_19879_(), other.m_19879_());
            // Identity compare: separation returns this exact constant for "nothing to resolve",
            // and any computed escape has a push of at least about 0.03, so it is never zero.
            if (escape == Vec3.f_82478_) {
                continue;
            }
            // Only the first body that needs resolving is handled per call. Remaining overlaps
            // wait for a later call.
            boolean wasOnGround = player.m_20096_();
            player.m_6478_(MoverType.SELF, escape);
            if (wasOnGround && !player.m_20096_()) {
                player.m_6853_(true);
            }
            return;
        }
    }

    /**
     * The escape move for {@code mine} overlapping {@code otherBox}, or
     * {@link Vec3#f_82478_} when there is nothing worth resolving: the
     * horizontal overlap is at most 0.01 on either axis, or the mover is
     * neither standing on top of the other box (within 0.06) nor sunk inside it.
     *
     * <p>Direction: away from the other body's horizontal center. When the
     * centers are less than 0.001 apart, the push goes along the X axis with a
     * sign decided by the entity ids. The push length is the smaller horizontal
     * overlap plus 0.02, capped at 0.2.
     */
    static Vec3 separation(AABB mine, AABB otherBox, int myId, int otherId) {
        // Example: mine spans x 0.0..0.6 and the other spans 0.4..1.0, so overlapX = 0.6 - 0.4 =
        // 0.2. Boxes that are apart give a negative overlap.
        double overlapX = Math.min(mine.f_82291_, otherBox.f_82291_) - Math.max(mine.f_82288_, otherBox.f_82288_);
        double overlapZ = Math.min(mine.f_82293_, otherBox.f_82293_) - Math.max(mine.f_82290_, otherBox.f_82290_);
        if (overlapX <= 0.01 || overlapZ <= 0.01) {
            return Vec3.f_82478_;
        }
        // On top means the bottom of mine is within ±0.06 of the other's top. Lost inside means
        // the bottom is more than 0.06 below that top while the top of mine is more than 0.06
        // above the other's bottom.
        boolean onTopOfIt = mine.f_82289_ >= otherBox.f_82292_ - 0.06 && mine.f_82289_ <= otherBox.f_82292_ + 0.06;
        boolean lostInside = mine.f_82289_ < otherBox.f_82292_ - 0.06 && mine.f_82292_ > otherBox.f_82289_ + 0.06;
        if (!onTopOfIt && !lostInside) {
            return Vec3.f_82478_;
        }
        double dx = mine.m_82399_().f_82479_ - otherBox.m_82399_().f_82479_;
        double dz = mine.m_82399_().f_82481_ - otherBox.m_82399_().f_82481_;
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 0.001) {
            // Exactly stacked: deterministic axis from entity ids.
            int sign = myId < otherId ? -1 : 1;
            dx = sign;
            dz = 0;
            dist = 1;
        }
        // Example: overlaps 0.2 and 0.5 give 0.2 + 0.02 = 0.22, capped to 0.2. Overlaps just over
        // 0.01 give about 0.03.
        double push = Math.min(0.2, Math.min(overlapX, overlapZ) + 0.02);
        // The vertical component is always 0; the move is only horizontal.
        return new Vec3(dx / dist * push, 0.0, dz / dist * push);
    }
}
