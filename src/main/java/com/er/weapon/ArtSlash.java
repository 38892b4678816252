/*
 * Spawns slash projectiles from a living caster on the server. throwFor takes an origin and
 * heading, lets the spear or arc compat thrower claim the throw first, and otherwise builds a
 * SlashProjectile itself and reports whether the spawn took. fire reads everything from a Spec and
 * derives origin and damage from the caster's eyes and attack attribute. Both set position,
 * velocity, yaw and pitch the same way before adding the entity to the caster's level.
 */
package com.er.weapon;

import com.er.ERAnimations;
import com.er.compat.ArtsArc;
import com.er.compat.ArtsSpear;
import com.er.entity.SlashPalette;
import com.er.entity.SlashProjectile;
import com.er.entity.SlashShape;
import com.er.vfx.effect.AimLock;
import com.er.vfx.effect.ForwardArcAim;
import com.er.vfx.effect.WeaponDirection;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** Fires a drawn-art slash from the caster, spawned server-side. */
public final class ArtSlash {

    /** How many throws have been logged; only the first few are. */
    private static int loggedThrows;

    private ArtSlash() {}

    /** Throws one slash from {@code origin} along {@code heading}. Crescents are re-aimed
     *  along {@link ForwardArcAim}; the compat throwers get the first chance, and the
     *  built-in projectile is the fallback. NaN {@code roll} leaves the roll unset. */
    public static boolean throwFor(LivingEntity caster, Vec3 origin, Vec3 heading, String element, float roll,
                                   float damage, double poiseMultiplier, double stanceMultiplier,
                                   boolean big, boolean spear) {
        // Returns false without spawning on a null caster, origin or heading, on the client side,
        // or when the heading's squared length is under 1e-6, since a near-zero vector has no
        // direction to normalise.
        if (caster == null || caster.m_9236_().f_46443_ || origin == null || heading == null
                || heading.m_82556_() < 1e-06) return false;
        // For crescents the caller's heading and origin are replaced: the heading comes from
        // ForwardArcAim and the origin is recentred from the caster's position along it, so only
        // spears keep the supplied aim.
        if (!spear) {
            heading = ForwardArcAim.direction(caster);
            origin = ForwardArcAim.centeredOrigin(origin, caster.m_20182_(), heading);
        }
        SlashPalette palette = SlashPalette.byElement(element);
        // Damage is floored at 0.5 for both compat throwers and the fallback; a compat thrower
        // returning true ends the throw, so no built-in projectile is added as well.
        if (spear && ArtsSpear.throwMarble(caster, palette, origin, heading, big, Math.max(0.5F, damage))) return true;
        if (!spear && ArtsArc.throwCrescent(caster, palette, origin, heading, roll, Math.max(0.5F, damage))) return true;
        // The second flag is fixed at 1, the slot that fire fills from Spec.vertical.
        SlashProjectile slash = new SlashProjectile(caster.m_9236_(), caster,
                big ? (byte) 1 : 0, (byte) 1,
                palette, spear ? SlashShape.SPEAR : SlashShape.CRESCENT, Math.max(0.5F, damage))
                .withPoise(poiseMultiplier, stanceMultiplier);
        if (!Float.isNaN(roll)) slash.withRoll(roll);
        Vec3 dir = heading.m_82541_();
        slash.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        // Big slashes move slower, 0.95 per tick against 1.15.
        slash.m_20256_(dir.m_82490_(big ? 0.95 : 1.15));
        // Yaw comes from atan2(-x, z): a heading of (0, 0, 1) gives 0 degrees and (-1, 0, 0) gives
        // 90.
        slash.m_146922_((float) Math.toDegrees(Math.atan2(-dir.f_82479_, dir.f_82481_)));
        // Pitch is minus asin of y, clamped to [-1, 1] so rounding past unit length cannot give
        // NaN; y = 0.5 gives -30 degrees.
        slash.m_146926_((float) Math.toDegrees(-Math.asin(Math.max(-1, Math.min(1, dir.f_82480_)))));
        boolean live = caster.m_9236_().m_7967_(slash);
        // The static counter lets only the first three throws since the class loaded be logged.
        if (loggedThrows < 3) {
            loggedThrows++;
            ERAnimations.LOGGER.info("[arc door] {} {} rolled {} from {} along {} - live: {}",
                    palette, spear ? "spearhead" : "crescent", roll, origin, dir, live);
        }
        return live;
    }

    /** Parameters for one slash fired by {@link #fire}. */
    public record Spec(float damageMultiplier, double poiseMultiplier,
                       double stanceMultiplier, boolean big, boolean vertical,
                       float speed, double forward, double down,
                       SlashPalette palette, SlashShape shape, int lifeTicks,
                       boolean sparksOnly) {}

    /** Crescents fire along {@link ForwardArcAim}'s heading, other shapes along the
     *  caster's locked look; damage scales the caster's attack damage. */
    public static void fire(LivingEntity caster, Spec spec) {
        WeaponDirection.run(caster, () -> {
            if (caster.m_9236_().f_46443_) return;
            Vec3 direction = spec.shape() == SlashShape.CRESCENT
                    ? ForwardArcAim.direction(caster) : AimLock.lookOr(caster);
            // Origin is the eye position pushed spec.forward along the aim and dropped by
            // spec.down; forward 1.5 and down 0.3 from eyes at y 65.6 looking along +z puts it 1.5
            // ahead at y 65.3.
            Vec3 origin = caster.m_146892_()
                    .m_82549_(direction.m_82490_(spec.forward()))
                    .m_82492_(0, spec.down(), 0);
            double attack = caster.m_21133_(Attributes.f_22281_);
            // Unlike throwFor there is no 0.5 floor: attack 8 with multiplier 1.25 gives 10, and a
            // zero attribute gives 0.
            float damage = (float) (attack * spec.damageMultiplier());
            SlashProjectile slash = new SlashProjectile(caster.m_9236_(), caster,
                    spec.big() ? (byte) 1 : 0, spec.vertical() ? (byte) 1 : 0,
                    spec.palette(), spec.shape(), damage)
                    .withPoise(spec.poiseMultiplier(), spec.stanceMultiplier())
                    .withLife(spec.lifeTicks());
            if (spec.sparksOnly()) slash.sparksOnly();
            slash.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
            slash.m_20256_(direction.m_82490_(spec.speed()));
            slash.m_146922_((float) Math.toDegrees(Math.atan2(-direction.f_82479_, direction.f_82481_)));
            slash.m_146926_((float) Math.toDegrees(-Math.asin(Math.max(-1, Math.min(1, direction.f_82480_)))));
            caster.m_9236_().m_7967_(slash);
        });
    }
}
