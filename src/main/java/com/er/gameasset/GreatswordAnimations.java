/*
 * Builds Epic Fight attack clips from float timings and attaches what they carry besides: custom
 * clip properties, an event that sets the player's basic-attack combo counter, and ground-slam
 * events. Kit binds the builder and armature to one family name and fixes the timings for each
 * kind of swing; every family class calls its methods from build and keeps the returned accessors,
 * and this class does the same for the greatsword. The static helpers each add to the clip they
 * are given and return it, so they nest: the innermost call creates the clip and the outer calls
 * add properties or events.
 */
package com.er.gameasset;

import com.er.combat.GroundShatterPolicy;

import java.util.function.Function;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationManager.AnimationBuilder;
import yesman.epicfight.api.animation.property.AnimationEvent.E0;
import yesman.epicfight.api.animation.property.AnimationProperty.AttackAnimationProperty;
import yesman.epicfight.api.animation.property.AnimationProperty.AttackPhaseProperty;
import yesman.epicfight.api.animation.property.AnimationProperty.StaticAnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.AttackAnimation.Phase;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.LevelUtil;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.basic.BasicAttack;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.ComboCounterHandleEvent;

/**
 * The greatsword accessors and the clip helpers every set builds with. A swing's floats run
 * transition, antic, pre-delay, contact, recovery, end and its authored attack speed; a heavy's
 * run transition, pre-delay, contact, recovery, end and speed.
 */
public final class GreatswordAnimations {
    private GreatswordAnimations() {
    }

    /** Where the next basic attack picks the combo up after a clip. */
    enum Entry { AUTO1, AUTO2, BY_STANCE }

    /**
     * Aliases the Kit hands to heavyAttack; in enter, AUTO1 and BY_STANCE both set the counter to
     * 0.
     */
    static final Entry ENTER_AT_AUTO1 = Entry.AUTO1;
    static final Entry ENTER_COMBO_BY_STANCE = Entry.BY_STANCE;

    // Plain clip properties for what only a full client plays out.
    static final StaticAnimationProperty<Boolean> ONE_HAND = new StaticAnimationProperty<>();
    static final StaticAnimationProperty<Boolean> AIRBORNE = new StaticAnimationProperty<>();
    /**
     * Holds a clip time, but ChargedHeavyAttackAnimation.instant only asks whether it is present
     * to treat a clip as a sprint heavy.
     */
    static final StaticAnimationProperty<Float> DASH_TURN = new StaticAnimationProperty<>();

    /** Blocks ahead of the feet where a slam lands, and its radius. */
    private static final double REACH = 1.2;
    /**
     * One shared event for every air heavy: it lands at REACH, 1.2 blocks ahead, and 0.6 below the
     * feet.
     */
    private static final E0 PLUNGE = shatterAt(0.0, -0.6);

    /**
     * These fields stay null until build runs; the ERWeapons presets read them when capabilities
     * are built.
     */
    public static AnimationAccessor<BasicAttackAnimation> AUTO1, AUTO2, AUTO3, AUTO4, OH_AUTO1, OH_AUTO2, OH_AUTO3,
            OH_AUTO4, PS_AUTO1, PS_AUTO2, PS_AUTO3, DASH, OH_DASH, PS_DASH, JUMP, OH_JUMP;
    /**
     * Both two-handed heavies share one set of timings; only OH_SECOND_HEAVY_ATTACK resets the
     * combo to its first auto.
     */
    public static AnimationAccessor<ChargedHeavyAttackAnimation> HEAVY_ATTACK, SECOND_HEAVY_ATTACK, OH_HEAVY_ATTACK,
            OH_SECOND_HEAVY_ATTACK, RUN_HEAVY, OH_RUN_HEAVY, PS_RUN_HEAVY;
    public static AnimationAccessor<AttackAnimation> AIR_HEAVY, OH_AIR_HEAVY, PS_AIR_HEAVY;

    static void build(AnimationBuilder builder, HumanoidArmature arm) {
        // The family greatsword puts these clips under biped/greatsword/.
        Kit k = new Kit(builder, arm, "greatsword");
        AUTO1 = k.auto("auto1", false);
        AUTO2 = k.auto("auto2", false);
        AUTO3 = k.auto("auto3", false);
        // The fourth auto is the last, so from 0.45 into it the combo returns to auto2 and a chain
        // plays 1, 2, 3, 4, 2, 3, 4.
        AUTO4 = k.auto("auto4", true);
        OH_AUTO1 = k.ohAuto("oh_auto1", false);
        OH_AUTO2 = k.ohAuto("oh_auto2", false);
        OH_AUTO3 = k.ohAuto("oh_auto3", false);
        OH_AUTO4 = k.ohAuto("oh_auto4", true);
        PS_AUTO1 = k.psAuto("ps_auto1", false);
        PS_AUTO2 = k.psAuto("ps_auto2", false);
        // psAuto uses last only to choose the later timings and adds no return to auto2.
        PS_AUTO3 = k.psAuto("ps_auto3", true);
        DASH = k.dash("dash");
        OH_DASH = k.ohDash("oh_dash");
        PS_DASH = k.psDash("ps_dash");
        JUMP = k.jump("jump");
        OH_JUMP = k.ohJump("oh_jump");
        HEAVY_ATTACK = k.heavy("heavy_attack");
        SECOND_HEAVY_ATTACK = k.heavy("second_heavy_attack");
        OH_HEAVY_ATTACK = k.ohHeavy("oh_heavy_attack");
        // Only this heavy passes ENTER_AT_AUTO1, which sets the counter to 0 as soon as the clip
        // starts.
        OH_SECOND_HEAVY_ATTACK = k.ohSecondHeavy("oh_second_heavy_attack");
        RUN_HEAVY = k.runHeavy("run_heavy");
        // The one-handed run heavy is built with runHeavy and is not tagged oneHand.
        OH_RUN_HEAVY = k.runHeavy("oh_run_heavy");
        PS_RUN_HEAVY = k.psRunHeavy("ps_run_heavy");
        AIR_HEAVY = k.airHeavy("air_heavy");
        OH_AIR_HEAVY = k.ohAirHeavy("oh_air_heavy");
        PS_AIR_HEAVY = k.psAirHeavy("ps_air_heavy");
    }

    /**
     * A ground slam event: it asks the policy, then fractures the ground REACH + forward blocks
     * ahead (level with the look) and up blocks from the feet.
     */
    static E0 shatterAt(double forward, double up) {
        return E0.create(patch -> {
            LivingEntity e = patch.getOriginal();
            // The policy is asked each time the event fires, not when it is created; a refusal
            // skips the slam entirely.
            if (!GroundShatterPolicy.allowAuthored(e)) return;
            // Flattening drops the pitch, so the slam point lies REACH + forward blocks out
            // horizontally whether the entity looks up or down.
            Vec3 look = e.m_20154_().m_82542_(1, 0, 1).m_82541_();
            // The point is position + look × (REACH + forward) + (0, up, 0); for PLUNGE that is
            // 1.2 blocks ahead and 0.6 down, with a radius of REACH.
            LevelUtil.circleSlamFracture(e, e.m_9236_(),
                    e.m_20182_().m_82549_(look.m_82490_(REACH + forward)).m_82520_(0, up, 0), REACH, true, true, false);
        });
    }

    /** Adds the event at the given clip time. */
    static <T extends StaticAnimation> T shatter(T animation, float time, E0 event) {
        // The event is scheduled at the given clip time, and the same clip is returned so calls
        // can nest.
        animation.addEvents(event.at(time));
        return animation;
    }

    /**
     * The shared setter behind the Boolean and Float tags; it returns the clip it was given.
     */
    private static <T extends StaticAnimation, V> T with(T animation, StaticAnimationProperty<V> key, V value) {
        animation.addProperty(key, value);
        return animation;
    }

    /** Held in one hand. */
    static <T extends StaticAnimation> T oneHand(T animation) {
        return with(animation, ONE_HAND, true);
    }

    /** Played in the air. */
    static <T extends StaticAnimation> T airborne(T animation) {
        return with(animation, AIRBORNE, true);
    }

    /** A sprint clip that turns the body at this time. */
    static <T extends StaticAnimation> T dashTurn(T animation, float time) {
        return with(animation, DASH_TURN, time);
    }

    /** From this time on, the next basic attack continues the combo at its second auto. */
    static <T extends StaticAnimation> T enterAtAuto2(T animation, float time) {
        return enter(animation, Entry.AUTO2, time);
    }

    /**
     * At this clip time a player's basic-attack combo counter is set to the entry. The style's combo
     * is chosen at the press, so by stance its first auto is the counter's 0 too.
     */
    private static <T extends StaticAnimation> T enter(T animation, Entry entry, float time) {
        // The event fires at the given clip time on every play, not just once.
        animation.addEvents(E0.create(patch -> {
            // Only a server player patch has its counter set; for any other entity the event does
            // nothing. The value is zero-based, so AUTO2 gives 1, AUTO1 and BY_STANCE give 0, and
            // the clip's own accessor is passed as the cause.
            if (patch instanceof ServerPlayerPatch player)
                BasicAttack.setComboCounterWithEvent(ComboCounterHandleEvent.Causal.ANOTHER_ACTION_ANIMATION, player,
                        player.getSkill(SkillSlots.BASIC_ATTACK), animation.getAccessor(), entry == Entry.AUTO2 ? 1 : 0);
        }).at(time));
        return animation;
    }

    /** The attack speed the clip was authored at. */
    private static <T extends AttackAnimation> T speed(T animation, float speed) {
        // Epic Fight compares this authored speed with the wielder's attack speed when it scales
        // playback.
        animation.addProperty(AttackAnimationProperty.BASIS_ATTACK_SPEED, speed);
        return animation;
    }

    /** Multiplies the damage of every phase. */
    static <T extends AttackAnimation> T damageTimes(T animation, float times) {
        // A clip-level multiplier; runHeavy passes 1.2, so its phases deal 120% of their usual
        // damage.
        animation.addProperty(AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(times));
        return animation;
    }

    /** One swing from clip start, in the right hand or (off) the left. */
    static Phase phase(HumanoidArmature arm, boolean off, float antic, float preDelay, float contact, float recovery,
            float end) {
        // Every phase starts at 0, so all times count from clip start; the off hand uses the
        // armature's left tool joint and the main hand the right.
        return new Phase(0F, antic, preDelay, contact, recovery, end, off ? InteractionHand.OFF_HAND
                : InteractionHand.MAIN_HAND, off ? arm.toolL : arm.toolR, null);
    }

    /** The power stance swings both blades on the same timings. */
    private static Phase[] both(HumanoidArmature arm, float antic, float preDelay, float contact, float recovery,
            float end) {
        // The main-hand phase comes first, then the off hand, both on the same times.
        return new Phase[] { phase(arm, false, antic, preDelay, contact, recovery, end),
                phase(arm, true, antic, preDelay, contact, recovery, end) };
    }

    /** A combo swing; off swings the left hand. */
    static BasicAttackAnimation attack(AnimationAccessor<? extends StaticAnimation> a, HumanoidArmature arm,
            float transition, float antic, float preDelay, float contact, float recovery, float end, float speed,
            boolean off) {
        // The clip has a single phase, and its speed is recorded after construction.
        return speed(new BasicAttackAnimation(transition, a, arm, phase(arm, off, antic, preDelay, contact, recovery, end)),
                speed);
    }

    /**
     * A power-stance combo swing: both blades strike in two phases on the same timings.
     */
    static BasicAttackAnimation psAttack(AnimationAccessor<? extends StaticAnimation> a, HumanoidArmature arm,
            float transition, float antic, float preDelay, float contact, float recovery, float end, float speed) {
        return speed(new BasicAttackAnimation(transition, a, arm, both(arm, antic, preDelay, contact, recovery, end)),
                speed);
    }

    /**
     * A plain AttackAnimation rather than a combo swing, always in the right hand; the plunges
     * build on it.
     */
    static AttackAnimation sneakAttack(AnimationAccessor<? extends StaticAnimation> a, HumanoidArmature arm,
            float transition, float antic, float preDelay, float contact, float recovery, float end, float speed) {
        return speed(new AttackAnimation(transition, a, arm, phase(arm, false, antic, preDelay, contact, recovery, end)),
                speed);
    }

    static AttackAnimation psSneakAttack(AnimationAccessor<? extends StaticAnimation> a, HumanoidArmature arm,
            float transition, float antic, float preDelay, float contact, float recovery, float end, float speed) {
        return speed(new AttackAnimation(transition, a, arm, both(arm, antic, preDelay, contact, recovery, end)),
                speed);
    }

    static ChargedHeavyAttackAnimation heavyAttack(AnimationAccessor<? extends StaticAnimation> a, HumanoidArmature arm,
            float transition, float preDelay, float contact, float recovery, float end, float speed) {
        // A heavy has no antic of its own: preDelay is passed as both antic and pre-delay, so for
        // heavy() both are 0.15.
        return speed(new ChargedHeavyAttackAnimation(transition, a, arm,
                phase(arm, false, preDelay, preDelay, contact, recovery, end)), speed);
    }

    static ChargedHeavyAttackAnimation heavyAttack(AnimationAccessor<? extends StaticAnimation> a, HumanoidArmature arm,
            float transition, float preDelay, float contact, float recovery, float end, float speed, Entry entry) {
        // The entry fires at time 0, so the counter is set the moment the heavy begins.
        return enter(heavyAttack(a, arm, transition, preDelay, contact, recovery, end, speed), entry, 0F);
    }

    /** The last float multiplies the damage. */
    static ChargedHeavyAttackAnimation heavyAttack(AnimationAccessor<? extends StaticAnimation> a, HumanoidArmature arm,
            float transition, float preDelay, float contact, float recovery, float end, float speed, Entry entry,
            float damage) {
        // Layers the damage multiplier on top of the combo-entry heavy.
        return damageTimes(heavyAttack(a, arm, transition, preDelay, contact, recovery, end, speed, entry), damage);
    }

    static ChargedHeavyAttackAnimation psHeavyAttack(AnimationAccessor<? extends StaticAnimation> a,
            HumanoidArmature arm, float transition, float preDelay, float contact, float recovery, float end,
            float speed) {
        // Both blades use the same antic-equals-preDelay rule as the one-handed heavy.
        return speed(new ChargedHeavyAttackAnimation(transition, a, arm,
                both(arm, preDelay, preDelay, contact, recovery, end)), speed);
    }

    /** A plunge; its impact event goes off at the contact. */
    static AttackAnimation jumpHeavy(AnimationAccessor<? extends StaticAnimation> a, HumanoidArmature arm,
            float preDelay, float contact, float recovery, float end, float speed, E0 impact) {
        // Transition and antic are fixed at 0.15, and the impact shares the contact time, for
        // example 0.5 for airHeavy.
        return shatter(sneakAttack(a, arm, 0.15F, 0.15F, preDelay, contact, recovery, end, speed), contact, impact);
    }

    /** A two-blade plunge; the left blade makes contact at offContact. */
    static AttackAnimation psJumpHeavy(AnimationAccessor<? extends StaticAnimation> a, HumanoidArmature arm,
            float preDelay, float contact, float recovery, float end, float speed, float offContact, E0 impact) {
        // Both blades share antic, pre-delay, recovery and end, and only the left's contact
        // differs. The impact fires at the right blade's contact, so in psAirHeavy the left
        // strikes at 0.45 and the slam lands at 0.50.
        return shatter(speed(new AttackAnimation(0.15F, a, arm,
                phase(arm, false, 0.15F, preDelay, contact, recovery, end),
                phase(arm, true, 0.15F, preDelay, offContact, recovery, end)), speed), contact, impact);
    }

    /** A family's clips under biped/family/, on the greataxe's timings for each kind of swing. */
    record Kit(AnimationBuilder b, HumanoidArmature arm, String family) {
        private <A extends StaticAnimation> AnimationAccessor<A> at(String name, Function<AnimationAccessor<A>, A> f) {
            // The path is biped/<family>/<name>, for example biped/katana/auto5, and f builds the
            // clip from the accessor the builder hands it.
            return b.nextAccessor("biped/" + family + "/" + name, f);
        }

        private BasicAttackAnimation swing(AnimationAccessor<? extends StaticAnimation> a, float recovery, float end,
                float speed) {
            // Every combo swing shares transition 0.15, antic 0.15, pre-delay 0.30 and contact
            // 0.45 in the right hand; only recovery, end and speed vary.
            return attack(a, arm, 0.15F, 0.15F, 0.30F, 0.45F, recovery, end, speed, false);
        }

        /** The last auto of a chain leads back to the second. */
        private static <T extends StaticAnimation> T last(T animation, boolean last) {
            // The entry fires at 0.45, the swing's contact time.
            return last ? enterAtAuto2(animation, 0.45F) : animation;
        }

        AnimationAccessor<BasicAttackAnimation> auto(String name, boolean last) {
            // A two-handed auto: recovery 1.15, end 1.25, authored speed 0.8.
            return at(name, a -> last(swing(a, 1.15F, 1.25F, 0.8F), last));
        }

        AnimationAccessor<BasicAttackAnimation> ohAuto(String name, boolean last) {
            // The same timings as auto, tagged as held in one hand.
            return at(name, a -> last(oneHand(swing(a, 1.15F, 1.25F, 0.8F)), last));
        }

        /** The last power-stance auto runs later. */
        AnimationAccessor<BasicAttackAnimation> psAuto(String name, boolean last) {
            // The last swing runs later (pre-delay 0.45, contact 0.6, end 1.5, speed 1.15) than
            // the others (0.35, 0.55, 1.45, 0.9).
            return at(name, a -> oneHand(last ? psAttack(a, arm, 0.15F, 0.15F, 0.45F, 0.6F, 1.40F, 1.5F, 1.15F)
                    : psAttack(a, arm, 0.15F, 0.15F, 0.35F, 0.55F, 1.30F, 1.45F, 0.9F)));
        }

        AnimationAccessor<BasicAttackAnimation> dash(String name) {
            // After 0.45 a follow-up attack goes to auto2, and the turn is marked at 1.45, the
            // clip's end.
            return at(name, a -> dashTurn(enterAtAuto2(swing(a, 1.25F, 1.45F, 0.85F), 0.45F), 1.45F));
        }

        AnimationAccessor<BasicAttackAnimation> ohDash(String name) {
            return at(name, a -> dashTurn(enterAtAuto2(oneHand(swing(a, 1.25F, 1.45F, 0.85F)), 0.45F), 1.45F));
        }

        AnimationAccessor<BasicAttackAnimation> psDash(String name) {
            // A single right-hand swing rather than two blades; oneHand and enterAtAuto2 nest in a
            // different order than in ohDash, but each only adds to the same clip.
            return at(name, a -> dashTurn(oneHand(enterAtAuto2(swing(a, 1.25F, 1.45F, 0.85F), 0.45F)), 1.45F));
        }

        AnimationAccessor<BasicAttackAnimation> jump(String name) {
            // Contact at 0.5, and the combo entry to auto2 fires at that same time.
            return at(name, a -> airborne(enterAtAuto2(
                    attack(a, arm, 0.15F, 0.15F, 0.35F, 0.5F, 1.20F, 1.30F, 0.85F, false), 0.5F)));
        }

        AnimationAccessor<BasicAttackAnimation> ohJump(String name) {
            // oneHand only tags the clip, so the phase still swings the main hand.
            return at(name, a -> airborne(oneHand(enterAtAuto2(
                    attack(a, arm, 0.15F, 0.15F, 0.30F, 0.50F, 1.20F, 1.30F, 0.85F, false), 0.50F))));
        }

        AnimationAccessor<ChargedHeavyAttackAnimation> heavy(String name) {
            // Zero transition, contact 0.30, and recovery equal to the end at 1.05.
            return at(name, a -> heavyAttack(a, arm, 0.00F, 0.15F, 0.30F, 1.05F, 1.05F, 0.65F));
        }

        AnimationAccessor<ChargedHeavyAttackAnimation> ohHeavy(String name) {
            // Differs from heavy only in a recovery of 1.10 and a speed of 0.70.
            return at(name, a -> heavyAttack(a, arm, 0.00F, 0.15F, 0.30F, 1.10F, 1.05F, 0.70F));
        }

        AnimationAccessor<ChargedHeavyAttackAnimation> ohSecondHeavy(String name) {
            // The heavy's timings plus a reset to the first auto at clip start.
            return at(name, a -> heavyAttack(a, arm, 0.00F, 0.15F, 0.30F, 1.05F, 1.05F, 0.65F, ENTER_AT_AUTO1));
        }

        AnimationAccessor<ChargedHeavyAttackAnimation> runHeavy(String name) {
            // Transition 0.01, pre-delay 0.35, contact 0.50; the counter is set to 0 at start,
            // damage is ×1.2, and the turn is marked at 1.45.
            return at(name, a -> dashTurn(heavyAttack(a, arm, 0.01F, 0.35F, 0.50F, 1.35F, 1.45F, 1.05F,
                    ENTER_COMBO_BY_STANCE, 1.2F), 1.45F));
        }

        AnimationAccessor<ChargedHeavyAttackAnimation> psRunHeavy(String name) {
            // Both blades, with no combo entry and no damage multiplier, unlike runHeavy.
            return at(name, a -> dashTurn(psHeavyAttack(a, arm, 0.01F, 0.45F, 0.60F, 1.35F, 1.45F, 1.05F), 1.45F));
        }

        AnimationAccessor<AttackAnimation> airHeavy(String name) {
            // The plunge slams the ground at contact 0.5 unless the policy refuses.
            return at(name, a -> airborne(jumpHeavy(a, arm, 0.35F, 0.5F, 1.20F, 1.30F, 1.05F, PLUNGE)));
        }

        AnimationAccessor<AttackAnimation> ohAirHeavy(String name) {
            // Differs from airHeavy only in its pre-delay of 0.30; it is not tagged oneHand.
            return at(name, a -> airborne(jumpHeavy(a, arm, 0.30F, 0.50F, 1.20F, 1.30F, 1.05F, PLUNGE)));
        }

        AnimationAccessor<AttackAnimation> psAirHeavy(String name) {
            // The left blade strikes at 0.45 and the right at 0.50, and the slam fires at 0.50.
            return at(name, a -> airborne(psJumpHeavy(a, arm, 0.30F, 0.50F, 1.35F, 1.45F, 1.00F, 0.45F, PLUNGE)));
        }

        AnimationAccessor<AttackAnimation> psSneak(String name) {
            // Both blades on one timing with contact at 0.60; the result is a plain
            // AttackAnimation, not a combo swing.
            return at(name, a -> psSneakAttack(a, arm, 0.15F, 0.15F, 0.40F, 0.60F, 1.35F, 1.45F, 1.05F));
        }
    }
}
