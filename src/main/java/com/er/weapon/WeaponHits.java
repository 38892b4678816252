package com.er.weapon;

import com.er.combat.ElementalReach;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.ServerAnimator;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

/** Shared attack checks used by the weapon event handlers. */
public final class WeaponHits {

    private WeaponHits() {}

    /** Whether an entity is currently playing one of our heavy attacks. */
    public static boolean isHeavyAttack(LivingEntity attacker) {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(attacker, LivingEntityPatch.class);
        // False when the entity has no Epic Fight patch.
        return patch != null && HeavyAttacks.playing(patch.getAnimator()) != null;
    }

    /** Whether the hit is Destined Death's contact: read from the animation of an Epic Fight
     *  damage source, otherwise from the attacker's playing animation while a partial share
     *  is served. */
    public static boolean isDestinedDeathContact(DamageSource source) {
        if (source instanceof EpicFightDamageSource fd) {
            // An Epic Fight source decides from its own animation alone, with no fallback to what
            // the attacker is playing.
            return fd.getAnimation() != null && isDestinedDeath(fd.getAnimation().registryName());
        }
        // direct melee hit by a living attacker: check what it is playing
        return ElementalReach.currentShare() < 1.0f
                && source.m_7639_() instanceof LivingEntity a && source.m_7640_() == a
                && isDestinedDeathPlaying(a);
    }

    public static boolean isDestinedDeathPlaying(LivingEntity attacker) {
        // Reads the real animation of a running player. An ended player or a non-server animator
        // counts as not playing.
        if (EpicFightCapabilities.getEntityPatch(attacker, LivingEntityPatch.class) instanceof LivingEntityPatch<?> patch
                && patch.getAnimator() instanceof ServerAnimator sa
                && !sa.animationPlayer.isEnd()) {
            AssetAccessor<? extends StaticAnimation> asset = sa.animationPlayer.getRealAnimation();
            if (asset != null && isDestinedDeath(asset.registryName())) return true;
        }
        return false;
    }

    private static boolean isDestinedDeath(ResourceLocation id) {
        // Accepts the bare path or the same name under any folder, but only in the bks_weapon_arts
        // namespace.
        return id != null && id.m_135827_().equals("bks_weapon_arts")
                && ("biped_weapon_skill_destined_death_attack1".equals(id.m_135815_())
                || id.m_135815_().endsWith("/biped_weapon_skill_destined_death_attack1"));
    }

}
