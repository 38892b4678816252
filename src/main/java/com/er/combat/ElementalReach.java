package com.er.combat;

import com.er.client.MoveClass;
import com.er.config.ERConfig;
import com.er.vfx.effect.Bursts;
import com.er.weapon.SizedBox;
import com.er.weapon.WeaponCoatings;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

/**
 * Elemental Reach — the extra strike ring around a coated blade's swing.
 * This class owns the {@link #reachBlocks() radius} and the {@link #sweep sweep}; the
 * decision of whether a weapon throws it — the coating gate — lives in
 * {@link WeaponCoatings}.
 */
public final class ElementalReach {

    /**
     * The current swing per attacker: its animation, its phase, the entities the ring
     * has already struck in that phase, and the elapsed time of its last sweep.
     */
    private static final java.util.Map<java.util.UUID, Track> TRACKS =
            new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * The struck set holds entity ids, not references. A Track is replaced, never edited, on each
     * sweep; it takes a fresh set when the animation or phase changes or the clip plays again, so
     * ids never carry from one phase or play into the next.
     */
    private record Track(AttackAnimation animation, AttackAnimation.Phase phase,
                         java.util.Set<Integer> struck, float elapsed) {}

    private ElementalReach() {}

    /** Reach bonus in blocks for basic attacks. */
    public static double reachBlocks() {
        return ERConfig.reachBonus();
    }

    /**
     * Reach bonus by the move it was struck on: basic attacks use the base value,
     * every other move the heavy value.
     */
    public static double reachBlocks(com.er.client.MoveClass move) {
        // A null move counts as a basic attack and gets the base value.
        if (move == null || move == com.er.client.MoveClass.ATTACK) return reachBlocks();
        return com.er.config.ERConfig.reachBonusHeavy();
    }

    /**
     * The share of the reach strike currently being dealt — thread-local, and 1 whenever
     * no reach strike is in progress.
     */
    private static final ThreadLocal<Float> SHARE =
            ThreadLocal.withInitial(() -> 1.0F);

    /**
     * The blade's tax. An Epic Fight hit from a coated main-hand weapon deals only the
     * configured share of its damage.
     */
    public static @SubscribeEvent(priority = EventPriority.HIGH)
    void onBladeHit(net.minecraftforge.event.entity.living.LivingHurtEvent event) {
        if (!(event.getSource() instanceof EpicFightDamageSource)) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        // The whole Epic Fight hit is scaled while the main-hand stack's coating is active at the
        // current game time. For example, a share of 0.5 turns a 10-damage hit into 5.
        if (WeaponCoatings.active(attacker.m_21205_(), attacker.m_9236_().m_46467_()))
            event.setAmount(event.getAmount() * com.er.config.ERConfig.bladeShare());
    }

    /** The share of the reach strike currently being dealt, or 1 outside of one. */
    public static float currentShare() {
        return SHARE.get();
    }

    /** Extra reach for a held stack with an active coating; zero otherwise. */
    public static double bonusFor(ItemStack held, MoveClass move) {
        if (held != null && !held.m_41619_() && hasCoating(held)) {
            return reachBlocks(move);
        }
        return 0.0;
    }

    /** Whether the stack carries an active coating. */
    public static boolean hasCoating(ItemStack held) {
        return WeaponCoatings.active(held);
    }

    /**
     * Selects the entities inside the hitbox extended by the reach bonus and strikes those
     * the blade itself did not hit ({@code inner}), once per target per attack phase.
     */
    public static void sweep(
            LivingEntityPatch<?> patch,
            AttackAnimation animation,
            float prevElapsedTime,
            float elapsedTime,
            Joint joint,
            float attackSpeed,
            SizedBox box,
            List<Entity> inner
    ) {
        // The reach strike runs only on the logical server. A missing patch, attacker, animation
        // or box ends the sweep before any selection.
        if (patch == null || patch.getOriginal() == null || patch.isLogicalClient()
                || animation == null || box == null) return;
        LivingEntity attacker = patch.getOriginal();

        // The coating counts on the hand the swing belongs to.
        boolean offhanded = joint != null && "Tool_L".equals(joint.getName());
        net.minecraft.world.item.ItemStack held =
                attacker.m_21120_(offhanded
                        ? net.minecraft.world.InteractionHand.OFF_HAND
                        : net.minecraft.world.InteractionHand.MAIN_HAND);
        // The coating is checked here against the current game time, and again inside bonusFor
        // without it. Both checks must pass before the bigger box is selected.
        if (!WeaponCoatings.active(held, attacker.m_9236_().m_46467_())) return;
        double bonus = bonusFor(held, com.er.client.MoveClass.of(patch, animation.getAccessor()));
        if (bonus <= 0) return; // no reach, no second selection

        // A second selection with the same hitbox, extended by the bonus; it returns every
        // body in the bigger box, and the inner set is subtracted below.
        java.util.List<Entity> outer = box.extended(bonus)
                .updateAndSelectCollideEntity(patch, animation, prevElapsedTime, elapsedTime, joint, attackSpeed);
        if (outer == null || outer.isEmpty()) return;

        // The struck set starts over whenever the animation or its phase changes, or the clip
        // plays again: a new play starts before where the last sweep ended.
        yesman.epicfight.api.animation.types.AttackAnimation.Phase phase =
                animation.getPhaseByTime(elapsedTime);
        Track track = TRACKS.get(attacker.m_20148_());
        boolean same = track != null && track.animation() == animation && track.phase() == phase
                && prevElapsedTime >= track.elapsed();
        track = new Track(animation, phase, same ? track.struck() : new java.util.HashSet<>(), elapsedTime);
        TRACKS.put(attacker.m_20148_(), track);
        // The bodies the blade itself hit are left to the swing.
        java.util.Set<Integer> bladeHits = new java.util.HashSet<>();
        if (inner != null && !inner.isEmpty()) {
            // Blade hits are compared by entity id, the same key the struck set uses.
            for (Entity e : inner) bladeHits.add(e.m_19879_());
        }
        for (Entity e : outer) {
            if (!(e instanceof LivingEntity target)) continue;
            if (target == attacker || !target.m_6084_()) continue;
            if (bladeHits.contains(e.m_19879_())) continue;
            if (attacker.m_7307_(target) || attacker.m_20365_(target)) continue;
            // One reach strike per target per phase.
            if (!track.struck().add(e.m_19879_())) continue;
            strike(attacker, target, phase, com.er.config.ERConfig.reachShare());
        }
    }

    /**
     * One reach strike: the attack attribute, scaled by the phase's damage modifier, then by
     * {@code share}. The share is published through {@link #currentShare()} while the hurt
     * call runs and reset on every exit.
     */
    private static void strike(LivingEntity attacker, LivingEntity target,
                               yesman.epicfight.api.animation.types.AttackAnimation.Phase phase,
                               float share) {
        // A zero or negative share deals nothing and leaves invulnerability untouched.
        if (share <= 0F) return;
        AttributeInstance atk = attacker.m_21051_(Attributes.f_22281_);
        // Without the attack attribute the base is 0, so the strike stops below before touching
        // the target.
        float full = atk == null ? 0F : (float) atk.m_22135_();
        java.util.Optional<ValueModifier> mult = phase == null ? java.util.Optional.empty()
                : phase.getProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER);
        if (mult.isPresent())
            full = ValueModifier.calculator().attach(mult.get()).getResult(full);
        // For example, attack 10 with no phase modifier and a share of 0.4 deals 4.
        float amount = full * share;
        if (amount <= 0F) return;
        net.minecraft.world.damagesource.DamageSource source =
                Bursts.damage(attacker);
        // Invulnerability is cleared so the reach strike lands...
        target.f_19802_ = 0;
        // Hurt listeners read this through currentShare(). The finally block restores 1 even if
        // the hurt call throws, so later hits on this thread are not scaled.
        SHARE.set(share);
        try {
            // The poise hit is applied only when the hurt call reports that the damage landed.
            if (target.m_6469_(source, amount))
                PoiseStanceIntegration.externalHit(target, attacker, share, share);
        } finally {
            SHARE.set(1F);
        }
        // ...and cleared again so the swing's own hit is not swallowed by it.
        target.f_19802_ = 0;
    }
}
