/*
 * On the server, decides whether ground shatters from animations in the two listed registry
 * namespaces may go off, and adds an extra slam when an attack phase reaches contact and the
 * config asks for one. allowAuthored records the game tick at which it let an authored shatter
 * through for an entity. tick reads that record and skips its own slam on the same tick, so the
 * two never stack.
 */
package com.er.combat;

import com.er.config.GroundShatterConfig;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.utils.LevelUtil;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public final class GroundShatterPolicy {
    /**
     * Keys are held weakly, so an entity that is gone does not stay in the map; the value is the
     * game time of its last allowed authored shatter.
     */
    private static final Map<LivingEntity, Long> AUTHORED = new WeakHashMap<>();

    public static boolean ours(String id) {
        return id.startsWith("er_animations:")
                || id.startsWith("bks_weapon_arts:");
    }

    public static boolean allowAuthored(LivingEntity entity) {
        // Returning true means "not blocked": the client side, entities without a patch and
        // players with no animation all pass.
        if (entity == null || entity.m_9236_().f_46443_) return true;
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(
                entity, LivingEntityPatch.class);
        if (patch == null) return true;
        AnimationPlayer player = patch.getAnimator().getPlayerFor(null);
        if (player == null || player.getRealAnimation() == null) return true;
        String id = String.valueOf(player.getRealAnimation().registryName());
        if (!ours(id)) return true;
        // Boolean.FALSE.equals lets a missing (null) override count as allowed.
        if (Boolean.FALSE.equals(GroundShatterConfig.override(id))) return false;
        AUTHORED.put(entity, entity.m_9236_().m_46467_());
        return true;
    }

    public static void tick(AttackAnimation animation, LivingEntityPatch<?> patch) {
        LivingEntity entity = patch.getOriginal();
        if (entity.m_9236_().f_46443_) return;
        String id = String.valueOf(animation.getRegistryName());
        if (!ours(id) || !GroundShatterConfig.additional(id)) return;
        // Greataxe clips get no additional slam.
        if (id.startsWith("er_animations:biped/greataxe/")) return;
        AnimationPlayer player = patch.getAnimator().getPlayerFor(null);
        // Only the animation that is actually playing may slam.
        if (player == null || player.getRealAnimation() == null
                || player.getRealAnimation().get() != animation) return;
        float previous = player.getPrevElapsedTime();
        float current = player.getElapsedTime();
        for (AttackAnimation.Phase phase : animation.phases) {
            // Fires when contact falls in (previous, current]: previous 0.30, current 0.35,
            // contact 0.32 fires; the next tick starts at 0.35 and does not.
            if (previous < phase.contact && current >= phase.contact) {
                // An authored shatter already went off this tick.
                if (AUTHORED.getOrDefault(entity, Long.MIN_VALUE)
                        == entity.m_9236_().m_46467_()) return;
                Vec3 look = entity.m_20154_().m_82542_(1, 0, 1).m_82541_();
                // A point 1.2 blocks ahead of the feet along the flattened look direction.
                Vec3 raw = entity.m_20182_().m_82549_(look.m_82490_(1.2));
                // Centre of the block column ahead, half a block below the feet.
                Vec3 target = new Vec3(Math.floor(raw.f_82479_) + 0.5, entity.m_20186_() - 0.5,
                        Math.floor(raw.f_82481_) + 0.5);
                LevelUtil.circleSlamFracture(entity, entity.m_9236_(), target, 1.2, true, true, false);
                return;
            }
        }
    }

}
