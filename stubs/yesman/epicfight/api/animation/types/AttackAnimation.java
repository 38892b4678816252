// Stand-in for Epic Fight attack animation (plain; not the real library).
package yesman.epicfight.api.animation.types;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.property.AnimationProperty.AttackAnimationProperty;
import yesman.epicfight.api.animation.property.AnimationProperty.AttackPhaseProperty;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

/** A clip of attack phases; hits land from each phase's contact until its recovery. */
public class AttackAnimation extends StaticAnimation {
    public final Phase[] phases;
    /** Per attacker: the phase being dealt and the ids it already hurt. */
    private final Map<LivingEntityPatch<?>, Map<Phase, Set<Integer>>> hurt = new WeakHashMap<>();
    private final Map<AttackAnimationProperty<?>, Object> attackProperties = new HashMap<>();

    public AttackAnimation(float transitionTime, AnimationAccessor<? extends StaticAnimation> accessor, Armature armature, Phase... phases) {
        super(transitionTime, phases[phases.length - 1].end, accessor, armature);
        this.phases = phases;
    }

    /** The first phase not yet over at the time, else the last. */
    public Phase getPhaseByTime(float time) {
        for (Phase phase : phases) if (time < phase.end) return phase;
        return phases[phases.length - 1];
    }

    /** Sets the property on every phase. */
    public <T> AttackAnimation addProperty(AttackPhaseProperty<T> key, T value) {
        for (Phase phase : phases) phase.addProperty(key, value);
        return this;
    }

    public <T> AttackAnimation addProperty(AttackAnimationProperty<T> key, T value) {
        attackProperties.put(key, value);
        return this;
    }

    @Override
    public void tick(LivingEntityPatch<?> entitypatch) {
        super.tick(entitypatch);
        // The server applies only the attack-damage attribute, scaled by the phase's
        // DAMAGE_MODIFIER; the client deals no hits. Epic Fight's own attack clips also apply the
        // other attack-phase effects, such as stun, impact and hit sounds.
        if (entitypatch.isLogicalClient()) return;
        AnimationPlayer player = entitypatch.getAnimator().getPlayerFor(null);
        float prev = player.getPrevElapsedTime(), now = player.getElapsedTime();
        if (prev == 0F) hurt.remove(entitypatch);
        for (Phase phase : phases)
            if (now >= phase.contact && prev < phase.recovery) hit(entitypatch, phase, prev, now);
    }

    /** Hurts what the collider selects; an off-hand phase deals its hit with the off-hand weapon in the main hand's place. */
    private void hit(LivingEntityPatch<?> entitypatch, Phase phase, float prev, float now) {
        LivingEntity attacker = entitypatch.getOriginal();
        Collider collider = phase.collider != null ? phase.collider
                : entitypatch.getHoldingItemCapability(phase.hand).getWeaponCollider();
        if (collider == null) return;
        AttributeInstance speed = attacker.m_21051_(Attributes.f_22283_);
        List<Entity> selected = collider.updateAndSelectCollideEntity(entitypatch, this, prev, now, phase.joint,
                speed == null ? 1F : (float) speed.m_22135_());
        Set<Integer> done = hurt.computeIfAbsent(entitypatch, p -> new HashMap<>()).computeIfAbsent(phase, p -> new HashSet<>());
        ItemStack main = attacker.m_21205_(), off = attacker.m_21206_();
        boolean swap = phase.hand == InteractionHand.OFF_HAND;
        if (swap) hands(attacker, off, main);
        try {
            AttributeInstance attack = attacker.m_21051_(Attributes.f_22281_);
            float amount = attack == null ? 0F : (float) attack.m_22135_();
            Optional<ValueModifier> modifier = phase.getProperty(AttackPhaseProperty.DAMAGE_MODIFIER);
            if (modifier.isPresent()) amount = ValueModifier.calculator().attach(modifier.get()).getResult(amount);
            for (Entity e : selected) {
                if (!(e instanceof LivingEntity target) || target == attacker || !target.m_6084_() || !done.add(e.m_19879_())) continue;
                target.m_6469_(new EpicFightDamageSource(attacker instanceof Player ? "player" : "mob", attacker, attacker, getAccessor()), amount);
            }
        } finally {
            if (swap) hands(attacker, main, off);
        }
    }

    private static void hands(LivingEntity entity, ItemStack main, ItemStack off) {
        entity.m_21008_(InteractionHand.MAIN_HAND, main);
        entity.m_21008_(InteractionHand.OFF_HAND, off);
    }

    /** One swing: its timings, hand, joint and collider (null = the held weapon's). */
    public static class Phase {
        public final float start, antic, preDelay, contact, recovery, end;
        public final InteractionHand hand;
        public final Joint joint;
        public final Collider collider;
        private final Map<AttackPhaseProperty<?>, Object> properties = new HashMap<>();

        public Phase(float start, float antic, float preDelay, float contact, float recovery, float end,
                     InteractionHand hand, Joint joint, Collider collider) {
            this.start = start; this.antic = antic; this.preDelay = preDelay; this.contact = contact;
            this.recovery = recovery; this.end = end; this.hand = hand; this.joint = joint; this.collider = collider;
        }

        public <T> Phase addProperty(AttackPhaseProperty<T> key, T value) {
            properties.put(key, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> Optional<T> getProperty(AttackPhaseProperty<T> key) { return Optional.ofNullable((T) properties.get(key)); }
    }
}
