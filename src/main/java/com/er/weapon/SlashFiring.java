/*
 * Fires slash projectiles from heavy weapon swings, on the server and only for players. On each
 * living tick it picks a palette from the main-hand item and finds the first TABLE entry whose
 * animation is playing. Once that swing's elapsed time reaches its recipe's fire frame, it sample
 * aim directions, pays the mana cost and spawns one or two projectiles. FIRED is the shared state:
 * it remembers the swing already fired for, and is cleared whenever no palette, patch or table
 * animation applies, so the next swing can fire again.
 */
package com.er.weapon;

import com.er.compat.ArtsArc;
import com.er.compat.ArtsSpear;
import com.er.compat.ProjectileMana;
import com.er.config.ERConfig;
import com.er.entity.SlashPalette;
import com.er.entity.SlashProjectile;
import com.er.entity.SlashShape;
import com.er.gameasset.ColossalGreatswordAnimations;
import com.er.gameasset.GreataxeAnimations;
import com.er.gameasset.GreatswordAnimations;
import com.er.gameasset.KatanaAnimations;
import com.er.gameasset.SwordAnimations;
import com.er.gameasset.ThrustAnimations;
import com.er.item.LegendaryGreatswordItem;
import com.er.vfx.effect.AnimationRelease;
import com.er.vfx.effect.ForwardArcAim;
import com.er.vfx.effect.WeaponDirection;

import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.SynchedAnimationVariableKeys;
import yesman.epicfight.api.animation.types.LinkAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Fires a {@link SlashProjectile} once per swing when one of the listed heavy attack animations
 * reaches its fire frame, paying the projectile mana cost on the server.
 */
public final class SlashFiring {

    // Fire frame (elapsed seconds) for ground heavy swings.
    private static final float FIRE_AT = 0.2f;
    // Fire frame for air swings.
    private static final float FIRE_AT_AIR  = 0.3f;
    private static final float FIRE_AT_THRUST = 0.3f;
    // Charge ticks at or above which a charge-scaled swing fires the big, slower beam.
    private static final int BIG_CHARGE_TICKS = 10;
    // Half-separation of the two crossing twin beams (blocks).
    private static final double CROSS_SPREAD = 1.1;
    // How much each twin converges back toward the centre axis.
    private static final double CROSS_CONVERGE = 0.2;
    // Beam travel speed (blocks per tick) for big and medium beams.
    private static final float SPEED_BIG = 0.95f;
    private static final float SPEED_MEDIUM = 1.15f;

    private static final float DAMAGE_BIG = 8.0f;
    private static final float DAMAGE_MEDIUM = 5.0f;

    /**
     * Holds only static members and is never instantiated.
     */
    private SlashFiring() {}

    /**
     * Shape used by the short Arc constructors and by Arc.rolled; a crescent takes its heading
     * from ForwardArcAim rather than from the weapon.
     */
    private static final SlashShape DEFAULT_SHAPE = SlashShape.CRESCENT;

    /** Per-entity memory of the last swing we fired for, so one swing fires only once. */
    private record Fired(Object animation, long generation) {}

    /**
     * Keyed weakly by entity. Each entry is replaced when a new swing fires and removed when the
     * player no longer qualifies, so it never holds more than one record per entity.
     */
    private static final WeakHashMap<LivingEntity, Fired> FIRED = new WeakHashMap<>();

    // Default launch offset forward along the aim direction.
    private static final double BASE_FORWARD = 1.4;
    /**
     * Sentinel for aimAt in recipes that set none; the thrust recipes set 0.15 instead.
     */
    private static final float NO_AIM_LOCK = -1f;
    // Default launch drop below eye height.
    private static final double BASE_DOWN = 0.25;

    /** Launch recipe: which orient, whether the charge scales it, whether it fires as a two-beam cross, and when. */
    private record Arc(byte orient, boolean chargeScaled, boolean crossPair, float fireAt, SlashShape shape, double forward, float aimAt, double down,
            float roll) {
        /**
         * Crescent recipe with the base launch offsets; the NaN roll means no fixed roll, so spawn
         * derives the roll from orient.
         */
        Arc(byte orient, boolean chargeScaled, boolean crossPair, float fireAt) { this(orient, chargeScaled, crossPair, fireAt, DEFAULT_SHAPE, BASE_FORWARD, NO_AIM_LOCK, BASE_DOWN, Float.NaN); }
        /**
         * Custom shape and offsets but still a NaN roll, so the roll comes from orient.
         */
        Arc(byte orient, boolean chargeScaled, boolean crossPair, float fireAt, SlashShape shape, double forward, float aimAt, double down) { this(orient, chargeScaled, crossPair, fireAt, shape, forward, aimAt, down, Float.NaN); }
        /**
         * Always orient 1 and never a cross pair, with a fixed roll in degrees; air picks the 0.3
         * s fire frame over the 0.2 s one.
         */
        static Arc rolled(float degrees, boolean chargeScaled, boolean air) { return new Arc((byte) 1, chargeScaled, false, air ? FIRE_AT_AIR : FIRE_AT, DEFAULT_SHAPE, BASE_FORWARD, NO_AIM_LOCK, BASE_DOWN, degrees); }
    }

    /**
     * Charge-scaled, so holding the charge for 10 or more ticks makes this horizontal slash big
     * and slower.
     */
    private static final Arc CHARGED_H  = new Arc((byte) 0, true,  false, FIRE_AT);  // horizontal slash
    private static final Arc CHARGED_V  = new Arc((byte) 1, true,  false, FIRE_AT);  // vertical slash
    /**
     * Not charge-scaled, so it never goes big; it fires at the later air frame.
     */
    private static final Arc MED_V      = new Arc((byte) 1, false, false, FIRE_AT_AIR);
    /**
     * Rolled 5 degrees and charge-scaled, firing at the ground frame.
     */
    private static final Arc GS_OH_HEAVY  = Arc.rolled(5f, true, false);
    /**
     * Same as GS_OH_HEAVY but rolled -80 degrees.
     */
    private static final Arc GS_OH_HEAVY2 = Arc.rolled(-80f, true, false);
    /**
     * The third argument is the air flag, not a cross flag, so each JUMP recipe is a single
     * crescent fired at 0.3 s.
     */
    private static final Arc JUMP_20     = Arc.rolled(20f, false, true);
    private static final Arc JUMP_25     = Arc.rolled(25f, false, true);
    private static final Arc JUMP_30     = Arc.rolled(30f, false, true);
    private static final Arc JUMP_5      = Arc.rolled(5f, false, true);
    /**
     * Vertical cross pair, so fire spawns two twins split left and right of the aim.
     */
    private static final Arc CROSS_V = new Arc((byte) 1, false, true, FIRE_AT_AIR);
    /**
     * Orient 2 in a cross pair becomes mirrored diagonals: the s=-1 twin gets orient 3 and the
     * s=+1 twin keeps 2.
     */
    private static final Arc CROSS_X = new Arc((byte) 2, false, true, FIRE_AT_AIR);  // diagonal X
    /**
     * Flat cross pair: one horizontal beam along the main-hand aim plus one orient-2 diagonal
     * along the off-hand direction.
     */
    private static final Arc FLAT_PLUS_DIAG = new Arc((byte) 0, false, true, FIRE_AT_AIR);
    /**
     * Spear beam aimed by the main-hand weapon direction, launched 3.4 blocks forward and 0.55
     * below the eyes, firing at 0.3 s.
     */
    private static final Arc THRUST_BEAM = new Arc((byte) 1, true, false, FIRE_AT_AIR, SlashShape.SPEAR, 3.4, 0.15f, 0.55);
    /**
     * Same beam as THRUST_BEAM but it fires earlier, at the ground-frame time.
     */
    private static final Arc THRUST_BEAM_FAST =  new Arc((byte) 1, true, false, 0.20000002F, SlashShape.SPEAR, 3.4, 0.15f, 0.55);
    /**
     * Horizontal crescent firing at half the ground frame, 0.1 s elapsed.
     */
    private static final Arc THRUST_ARC_FAST = new Arc((byte) 0, true, false, FIRE_AT * 0.5F);

    /**
     * Tick hook. It does nothing until a table animation passes its fire frame, then fires once
     * for that swing.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Returns early on the client level and for any non-player entity; FIRED is not touched in
        // these cases.
        if (entity.m_9236_().f_46443_ || !(entity instanceof Player player)) return;
        ItemStack held = player.m_21205_();
        SlashPalette palette = paletteFor(held); // null if the weapon has no slash
        // Clearing here means that switching to a slash weapon mid-swing can fire that swing.
        if (palette == null) { FIRED.remove(entity); return; }
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
        if (patch == null) { FIRED.remove(entity); return; }

        // Find the first table entry whose animation is currently playing (not as a link).
        Animator animator = patch.getAnimator();
        AnimationManager.AnimationAccessor<? extends StaticAnimation> active = null;
        Arc arc = null;
        float elapsed = 0F;
        // Table order decides ties: if two listed animations play at once, the earlier entry wins.
        for (int i = 0; i < TABLE.length; i++) {
            Entry e = TABLE[i];
            Optional<AnimationPlayer> slot = animator.getPlayer(e.accessor());
            // A null Optional and an empty one are both treated as no player for that animation.
            AnimationPlayer p = slot == null ? null : slot.orElse(null);
            // Ended players and link (transition) animations are skipped, so firing happens only
            // inside the swing itself.
            if (p == null || p.isEnd() || p.getAnimation().get() instanceof LinkAnimation) continue;
            active = e.accessor(); arc = e.arc(); elapsed = p.getElapsedTime(); break;
        }
        if (active == null) { FIRED.remove(entity); return; }

        // Fire once per swing: a new swing or a new generation of the same one can fire again.
        Fired release = new Fired(active, AnimationRelease.generation(entity));
        // Example: at elapsed 0.15 with fireAt 0.2 it returns without recording anything, and a
        // later tick past 0.2 fires.
        if (elapsed < arc.fireAt()) return;                       // not yet at the fire frame
        // Record equality compares both the animation accessor and the generation.
        if (release.equals(FIRED.get(entity))) return;            // already fired this swing

        // The swing is recorded before aiming and paying, so a failed direction sample or a
        // refused mana payment still uses up this swing.
        FIRED.put(entity, release);
        Vec3 aimDir;
        Vec3 offhandDir;
        try {
            // Crescents aim from ForwardArcAim; spear shapes aim along the sampled main-hand
            // weapon direction.
            aimDir = arc.shape() == SlashShape.CRESCENT
                    ? ForwardArcAim.direction(player)
                    : WeaponDirection.sample(player, InteractionHand.MAIN_HAND).direction();
            // The off-hand direction is sampled only for non-crescent cross pairs; otherwise both
            // beams share aimDir.
            offhandDir = arc.crossPair() && arc.shape() != SlashShape.CRESCENT
                    ? WeaponDirection.sample(player, InteractionHand.OFF_HAND).direction()
                    : aimDir;
        } catch (WeaponDirection.Unavailable unavailable) {
            // With no weapon direction available, the swing is dropped silently.
            return;
        }
        payAndFire(player, held, palette, arc, chargeTicksOf(patch, active), aimDir, offhandDir);
    }

    /**
     * Spends the configured mana only for a ServerPlayer. When the spend succeeds, it fires and
     * then uses up a projectile-granting coating. The boolean result is ignored by onLivingTick.
     */
    private static boolean payAndFire(Player player, ItemStack held, SlashPalette palette, Arc arc, int chargeTicks, Vec3 aimDir, Vec3 offhandDir) {
        if (player instanceof ServerPlayer server
                && ProjectileMana.tryConsume(server, ERConfig.projectileManaCost())) {
            fire(player, palette, arc, chargeTicks, aimDir, offhandDir);
            WeaponCoatings.Kind coating = WeaponCoatings.kind(held);
            if (coating != null && coating.projectile() != null)
                WeaponCoatings.consume(held);
            return true;
        }
        return false;
    }

    /** The palette of the slash this weapon's coating or power fires, or null if none. */
    private static SlashPalette paletteFor(ItemStack held) {
        // Precedence: a coating that grants a projectile, then a legendary greatsword's power,
        // then an active coating combined with the HOLY or MAGIC property.
        WeaponCoatings.Kind coating = WeaponCoatings.kind(held);
        if (coating != null && coating.projectile() != null) return coating.projectile();
        // A legendary greatsword returns here even when the power is missing, so its weapon
        // property is never consulted.
        if (held.m_41720_() instanceof LegendaryGreatswordItem gs) {
            UniquePower power = gs.power();
            return power == null ? null : power.projectile();
        }
        WeaponProperty p = WeaponProperties.get(held);

        if (WeaponCoatings.active(held) && p == WeaponProperty.HOLY) return SlashPalette.HOLY;
        if (WeaponCoatings.active(held) && p == WeaponProperty.MAGIC) return SlashPalette.MAGIC;

        return null;
    }

    private static void fire(Player player, SlashPalette palette, Arc arc, int chargeTicks, Vec3 aimDir, Vec3 offhandDir) {
        SlashShape shape = arc.shape();
        // Example: CHARGED_H with 12 charge ticks is big (speed 0.95); with 9 ticks it stays
        // medium (1.15).
        boolean big = arc.chargeScaled() && chargeTicks >= BIG_CHARGE_TICKS;
        // Every projectile spawned here uses size 1.
        byte size = 1;

        // Offset muzzle forward along the aim and down from the eyes.
        Vec3 origin = player.m_146892_().m_82549_(aimDir.m_82490_(arc.forward())).m_82492_(0, arc.down(), 0);

        // Single beam: the recipe's roll is passed through, which may be NaN.
        if (!arc.crossPair()) {
            spawn(player, palette, shape, size, arc.orient(), big, origin, aimDir, arc.roll());
            return;
        }

        // Cross pair, flat: one horizontal beam along the main hand and one diagonal along the off hand.
        if (arc.orient() == 0) {
            spawn(player, palette, shape, size, (byte) 0, big, origin, aimDir);
            spawn(player, palette, shape, size, (byte) 2, big, origin, offhandDir);
            return;
        }
        // Otherwise two beams split left/right and angled slightly back toward the centre.
        Vec3 side = aimDir.m_82537_(new Vec3(0, 1, 0));
        // An aim straight up or down makes the cross product nearly zero, so the x axis is used
        // instead to avoid normalising a zero vector.
        if (side.m_82556_() < 1e-6) side = new Vec3(1, 0, 0);
        side = side.m_82541_();
        // Runs twice, s = -1 then s = +1, one twin per side.
        for (int s = -1; s <= 1; s += 2) {
            byte orient = arc.orient();
            if (orient == 2) orient = s < 0 ? (byte) 3 : (byte) 2;          // mirrored diagonals
            Vec3 off = origin.m_82549_(side.m_82490_(s * CROSS_SPREAD));
            // The s=-1 twin follows the off-hand direction and the s=+1 twin follows the main-hand
            // aim.
            Vec3 handDirection = s < 0 ? offhandDir : aimDir;
            // Example: aimDir (0,0,1) gives side (-1,0,0). The s=+1 twin starts 1.1 blocks along -x
            // and aims (0.2,0,1) normalised, tilting back across the centre. The twins start 2.2
            // blocks apart.
            Vec3 aim = handDirection.m_82549_(side.m_82490_(-s * CROSS_CONVERGE)).m_82541_();
            spawn(player, palette, shape, size, orient, big, off, aim);
        }
    }

    /**
     * Overload for beams without a fixed roll.
     */
    private static void spawn(Player player, SlashPalette palette, SlashShape shape, byte size, byte orient, boolean big, Vec3 origin, Vec3 heading) {
        spawn(player, palette, shape, size, orient, big, origin, heading, Float.NaN);
    }

    private static void spawn(Player player, SlashPalette palette, SlashShape shape, byte size, byte orient, boolean big, Vec3 origin, Vec3 heading, float roll) {
        // For crescents the passed heading is discarded and the origin is recentred, so only the
        // spear path uses the caller's heading.
        if (shape == SlashShape.CRESCENT) {
            heading = ForwardArcAim.direction(player);
            origin = ForwardArcAim.centeredOrigin(origin, player.m_20182_(), heading);
        }
        float attack = (float) player.m_21133_(Attributes.f_22281_);
        // Example: attack 10 gives worth 7.5 for MAGIC and 12.5 for every other palette.
        float worth = attack * (palette == SlashPalette.MAGIC ? 0.75f : 1.25f);
        // If ArtsSpear takes the throw, no SlashProjectile is spawned.
        if (shape == SlashShape.SPEAR && ArtsSpear.throwWeaponMarble(player, palette, origin, heading, big, worth)) {
            return;
        }
        // A fixed roll wins; otherwise orient 0 → 90, 2 → 135, 3 → 45, and anything else → 0
        // degrees.
        float crescentRoll = !Float.isNaN(roll) ? roll
                : orient == 0 ? 90.0F : orient == 2 ? 135.0F : orient == 3 ? 45.0F : 0.0F;
        // Crescents likewise fall through to a SlashProjectile only when ArtsArc does not handle
        // them.
        if (shape == SlashShape.CRESCENT
                && ArtsArc.throwWeaponCrescent(player, palette, origin, heading, crescentRoll, worth)) {
            return;
        }
        SlashProjectile slash = new SlashProjectile(player.m_9236_(), player, size, orient, palette, shape, worth);
        slash.withWeaponImpact();
        if (palette == SlashPalette.MAGIC) {
            slash.withGravityPull();
        }
        // The projectile's roll is set only for recipes with a fixed roll, while the ArtsArc path
        // above also receives the derived one.
        if (!Float.isNaN(roll)) {
            slash.withRoll(roll);
        }
        slash.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        // Velocity is the heading scaled by the speed per tick, so heading length affects speed.
        slash.m_20256_(heading.m_82490_(big ? SPEED_BIG : SPEED_MEDIUM));
        // Yaw from atan2(-x, z): heading (0,0,1) gives 0 degrees and (-1,0,0) gives 90.
        slash.m_146922_((float) Math.toDegrees(Math.atan2(-heading.f_82479_, heading.f_82481_)));
        // Pitch = -asin(y), with y clamped to [-1, 1] so a slightly overlong heading cannot
        // produce NaN; y = 0.5 gives -30 degrees.
        slash.m_146926_((float) Math.toDegrees(-Math.asin(Math.max(-1.0, Math.min(1.0, heading.f_82480_)))));
        player.m_9236_().m_7967_(slash);
    }

    /**
     * Reads the synced charging-tick variable for this animation. A missing value or any runtime
     * exception yields 0, which keeps charge-scaled recipes at medium size.
     */
    private static int chargeTicksOf(LivingEntityPatch<?> patch,
            AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor) {
        try {
            return patch.getAnimator().getVariables()
                    .get(SynchedAnimationVariableKeys.CHARGING_TICKS.get(),
                    accessor).orElse(0);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Pairs a watched animation with the launch recipe used when it fires.
     */
    private record Entry(AnimationManager.AnimationAccessor<? extends StaticAnimation> accessor,
            Arc arc) {}

    /**
     * Scanned in order by onLivingTick, and the first playing entry wins, so place more specific
     * animations earlier.
     */
    private static final Entry[] TABLE = {
            new Entry(GreataxeAnimations.HEAVY_ATTACK,           CHARGED_H),
            new Entry(GreataxeAnimations.SECOND_HEAVY_ATTACK,    CHARGED_H),
            new Entry(GreataxeAnimations.OH_HEAVY_ATTACK,        GS_OH_HEAVY),
            new Entry(GreataxeAnimations.OH_SECOND_HEAVY_ATTACK, GS_OH_HEAVY2),
            new Entry(GreataxeAnimations.AIR_HEAVY,              JUMP_20),
            new Entry(GreataxeAnimations.OH_AIR_HEAVY,           JUMP_20),
            new Entry(GreataxeAnimations.PS_AIR_HEAVY,           CROSS_V),

            new Entry(GreatswordAnimations.HEAVY_ATTACK,           CHARGED_H),
            new Entry(GreatswordAnimations.SECOND_HEAVY_ATTACK,    CHARGED_H),
            new Entry(GreatswordAnimations.OH_HEAVY_ATTACK,        GS_OH_HEAVY),
            new Entry(GreatswordAnimations.OH_SECOND_HEAVY_ATTACK, GS_OH_HEAVY2),
            new Entry(GreatswordAnimations.AIR_HEAVY,              JUMP_20),
            new Entry(GreatswordAnimations.OH_AIR_HEAVY,           JUMP_20),
            new Entry(GreatswordAnimations.PS_AIR_HEAVY,           CROSS_V),

            new Entry(ThrustAnimations.CLAYMORE,                     THRUST_BEAM),
            new Entry(ThrustAnimations.CLAYMORE_SECOND,              THRUST_BEAM),
            new Entry(ColossalGreatswordAnimations.THRUST,           THRUST_BEAM),
            new Entry(ColossalGreatswordAnimations.OH_THRUST,        THRUST_BEAM),
            new Entry(ColossalGreatswordAnimations.CARIAN_PIERCER,   THRUST_BEAM),
            new Entry(ColossalGreatswordAnimations.AIR_HEAVY,        JUMP_20),
            new Entry(ColossalGreatswordAnimations.OH_AIR_HEAVY,     JUMP_20),
            new Entry(ColossalGreatswordAnimations.PS_AIR_HEAVY,     CROSS_V),

            new Entry(ThrustAnimations.KATANA,           THRUST_BEAM_FAST),
            new Entry(ThrustAnimations.KATANA_SECOND,    THRUST_BEAM_FAST),
            new Entry(ThrustAnimations.KATANA_OH,        THRUST_BEAM_FAST),
            new Entry(ThrustAnimations.KATANA_OH_SECOND, THRUST_ARC_FAST),

            new Entry(SwordAnimations.AIR_HEAVY,              MED_V),
            new Entry(SwordAnimations.OH_AIR_HEAVY,           JUMP_5),
            new Entry(SwordAnimations.PS_AIR_HEAVY,           CROSS_X),

            new Entry(KatanaAnimations.AIR_HEAVY,    JUMP_25),
            new Entry(KatanaAnimations.OH_AIR_HEAVY, JUMP_30),
            new Entry(KatanaAnimations.PS_AIR_HEAVY, FLAT_PLUS_DIAG),
    };

}
