package com.er.weapon;

import com.er.combat.ElementalReach;
import com.er.compat.DamageBonusLink;
import com.er.config.ERConfig;
import com.er.item.KatanaItem;
import com.er.item.LegendaryGreatswordItem;
import com.er.status.StatusBuildup;

import java.util.WeakHashMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.api.animation.ServerAnimator;
import yesman.epicfight.api.animation.types.DodgeAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Hit, damage and tick handlers for weapon properties, coatings, traits and legendary powers:
 *  <ul>
 *    <li>Status buildup (via {@link StatusBuildup}) from the active coating, the weapon's
 *        property, its trait and a legendary's power.</li>
 *    <li><b>Raw:</b> Strength I for the holder when hit.</li>
 *    <li><b>Sharp:</b> Strength I when a dodge begins.</li>
 *    <li>Ambient auras while a coating is active.</li>
 *  </ul> */
public final class WeaponPropertyEvents {

    private WeaponPropertyEvents() {}

    private static int strengthTicks() { return ERConfig.strengthTicks(); }

    /** Last dodge state per entity, so Strength is granted on DODGE START only (not every tick). */
    private static final WeakHashMap<LivingEntity, Boolean> WAS_DODGING = new WeakHashMap<>();

    /** Damage multiplier of Colossus heavies. */
    private static final float COLOSSUS_HEAVY_DAMAGE = 1.2f;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity victim = event.getEntity();
        // Buildup, damage changes and effects are applied on the server only.
        if (victim.m_9236_().f_46443_) return;

        Entity direct = event.getSource().m_7640_();
        // Only direct hits where the attacker is the immediate source arm buildup. Projectiles and
        // indirect damage skip straight to the Raw check.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && direct == attacker) {
            ItemStack held = attacker.m_21205_();
            // Destined Death's own contact arms no buildup
            boolean nativeStatus = !WeaponHits.isDestinedDeathContact(event.getSource());
            boolean heavy = WeaponHits.isHeavyAttack(attacker);
            float share = ElementalReach.currentShare();

            // Uses the time-checked active, so a coating past "until" adds nothing even before
            // tick clears it.
            WeaponCoatings.Kind coating = WeaponCoatings.active(held, attacker.m_9236_().m_46467_())
                    ? WeaponCoatings.kind(held) : null;
            if (nativeStatus && coating != null && coating.status != null) {
                // All buildup is scaled by the current reach share; coating, property, trait and
                // power buildup stack on one hit.
                StatusBuildup.add(victim, attacker, coating.status, coating.buildup * share, heavy);
                PropertyAura.hitBurst(victim, coating.status, heavy);
            }

            WeaponProperty p = WeaponProperties.get(held);
            if (p != null && nativeStatus
                    && p.buildupType() != null) {
                float buildup = p.buildupAmount();
                // katanas build up one point less
                if (held.m_41720_() instanceof KatanaItem) buildup = Math.max(0f, buildup - 1f);
                StatusBuildup.add(victim, attacker, p.buildupType(), buildup * share, heavy);
                PropertyAura.hitBurst(victim, p.buildupType(), heavy);
            }

            // a trait's buildup only arms on a full share
            WeaponTrait trait = WeaponTraits.get(held);
            // Because the share must be at least 1 here, multiplying by it leaves the trait amount
            // unchanged.
            if (nativeStatus && trait != null && trait.buildupType() != null && share >= 1f) {
                StatusBuildup.add(victim, attacker, trait.buildupType(), trait.buildupAmount() * share, heavy);
                PropertyAura.hitBurst(victim, trait.buildupType(), heavy);
            }

            if (held.m_41720_() instanceof LegendaryGreatswordItem leg) {
                UniquePower power = leg.power();
                if (nativeStatus && power != null && power.buildupType() != null) {
                    StatusBuildup.add(victim, attacker, power.buildupType(), power.buildupAmount() * share, heavy);
                    PropertyAura.hitBurst(victim, power.buildupType(), heavy);
                }
                // Colossus: heavies deal extra damage
                if (power == UniquePower.COLOSSUS && heavy) {
                    // Passes the extra fraction 0.2 (1.2 minus 1) to DamageBonusLink.
                    event.setAmount(DamageBonusLink.apply(event,
                            event.getAmount(), 0, COLOSSUS_HEAVY_DAMAGE - 1f));
                }
            }
        }

        // Raw: the holder gains Strength when hit
        if (WeaponProperties.get(victim.m_21205_()) == WeaponProperty.RAW) {
            victim.m_7292_(new MobEffectInstance(MobEffects.f_19600_, strengthTicks(), 0));
        }
    }

    /** Direct hits on a full share may restore the attacker's occult pool; a victim with
     *  weapon strength pays for the damage taken, capped at its health. LOWEST: after every
     *  other damage handler. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamage(LivingDamageEvent event) {
        LivingEntity victim = event.getEntity();
        if (victim.m_9236_().f_46443_) return;

        // Positive damage only. Self-damage, indirect hits and partial shares never restore the
        // pool.
        if (event.getAmount() > 0 && event.getSource().m_7639_() instanceof LivingEntity attacker
                && attacker != victim && event.getSource().m_7640_() == attacker
                && ElementalReach.currentShare() >= 1.0f) {
            OccultPool.tryRestore(attacker, WeaponHits.isHeavyAttack(attacker));
        }

        if (OccultPool.weaponStrength(victim) > 0) {
            OccultPool.onDamageTaken(victim,
                    Math.min(event.getAmount(), victim.m_21223_()));
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        WeaponProperty held = WeaponProperties.get(entity.m_21205_());

        // Sharp: Strength when each dodge begins
        boolean dodging = isDodging(entity);
        // The state is recorded every tick whatever the weapon, so switching to a Sharp weapon
        // mid-dodge does not count as a new dodge. Weak keys let removed entities drop out.
        boolean wasDodging = WAS_DODGING.getOrDefault(entity, false);
        if (dodging && !wasDodging && held == WeaponProperty.SHARP) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19600_, strengthTicks(), 0));
        }
        WAS_DODGING.put(entity, dodging);

        if (!WeaponCoatings.active(entity.m_21205_(), entity.m_9236_().m_46467_())) return;
        // Auras are suppressed while Destined Death plays.
        if (WeaponHits.isDestinedDeathPlaying(entity)) return;
        // A weapon property takes precedence: a legendary gets its aura only when it has no
        // property.
        if (held != null) {
            PropertyAura.ambient(entity, held);
        } else if (entity.m_21205_().m_41720_()
                instanceof LegendaryGreatswordItem leg) {
            PropertyAura.ambientLegendary(entity, leg.power());
        }
    }

    private static boolean isDodging(LivingEntity entity) {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
        if (patch != null && patch.getAnimator() instanceof ServerAnimator sa) {
            AssetAccessor<? extends DynamicAnimation> anim = sa.animationPlayer.getAnimation();
            // Only the current animation being a DodgeAnimation counts as dodging.
            return anim != null && anim.get() instanceof DodgeAnimation;
        }
        return false;
    }
}
