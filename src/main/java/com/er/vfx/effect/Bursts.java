package com.er.vfx.effect;

import com.er.combat.PoiseStanceIntegration;

import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Effect strikes around a point, dealt by a caster. */
public final class Bursts {
    private Bursts() {}

    /** The living entities other than the caster whose boxes come within {@code reach} of {@code center}. */
    public static List<LivingEntity> targets(Level level, LivingEntity caster, Vec3 center, double reach) {
        return level.m_6443_(LivingEntity.class, new AABB(center, center).m_82400_(reach),
                e -> e != caster && e.m_6084_());
    }

    /** Effect damage (magic caused by the caster) to the targets within {@code radius} of {@code pos}; each struck one also takes the effect's poise hit. */
    public static void hit(Level level, LivingEntity caster, Vec3 pos, double radius, float damage) {
        for (LivingEntity target : targets(level, caster, pos, radius))
            if (target.m_6469_(caster.m_269291_().m_269104_(caster, caster), damage))
                PoiseStanceIntegration.effectHit(target, caster, damage);
    }

    /** The source of a reach strike: the attacker's own melee attack. */
    public static DamageSource damage(LivingEntity attacker) {
        return attacker instanceof Player player ? attacker.m_269291_().m_269075_(player)
                : attacker.m_269291_().m_269333_(attacker);
    }
}
