package com.er.weapon;

import com.er.combat.ChargeClips;
import com.er.compat.ConjuredBlades;
import com.er.gameasset.VisualWindow;
import com.er.gameasset.WeaponArtAnimations;
import com.er.item.KatanaItem;
import com.er.item.LegendaryGreatswordItem;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.SynchedAnimationVariableKeys;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/**
 * Resolves how far a growing blade has grown for the swing playing right now: the Colossus Slayer
 * charge clip, a playing heavy attack (its wind-up or its strike), or an idle skill charge.
 */
public final class ColossusStage {
    /**
     * This matches the highest stage any ladder here reaches: SERPENT and the Carian ladders top
     * out at 3.
     */
    public static final int MAX = 3;

    // Charge ticks at which a non-hold-to-grow heavy strikes at the ladder's top.
    private static final int TIER_FULL = 16;
    // Elapsed time of the Colossus Slayer strike clip that counts as a full charge.
    private static final float COLOSSUS_SLAYER_SWING_CONTACT = 0.85f;

    private ColossusStage() {}

    /**
     * How a weapon's blade grows: a ladder of size multipliers per stage and the charge ticks at which
     * each stage beyond the base is reached.
     */
    public enum Growth {
        /**
         * Thresholds must be ascending, because lastTick() treats the final entry as the largest.
         * Keep ticks.length equal to ladder.length - 1 so stageAt never passes max().
         */
        NONE(new double[]{ 1.0 }, new int[]{}),
        SERPENT(new double[]{ 1.0, 1.5, 2.0, 2.5 }, new int[]{ 4, 8, 16 }),
        GLINT_SWORD(new double[]{ 1.0, 1.25, 1.5 }, new int[]{ 4, 16 }, true),
        GLINT_GREATSWORD(new double[]{ 1.0, 1.5, 2.0 }, new int[]{ 4, 16 }, true),
        GLINT_COLOSSAL(new double[]{ 1.0, 1.6, 2.0 }, new int[]{ 4, 16 }, true),
        CARIAN_SWORD(new double[]{ 1.0, 1.25, 1.5, 1.75 }, new int[]{ 4, 8, 16 }, true),
        CARIAN_GREATSWORD(new double[]{ 1.0, 1.5, 1.75, 2.0 }, new int[]{ 4, 8, 16 }, true),
        CARIAN_COLOSSAL(new double[]{ 1.0, 1.2, 1.6, 2.0 }, new int[]{ 4, 8, 16 }, true);
        private final double[] ladder;
        private final int[] ticks;
        private final boolean growsOnHold;

        Growth(final double[] ladder, final int[] ticks) {
            this(ladder, ticks, false);
        }

        Growth(final double[] ladder, final int[] ticks, final boolean growsOnHold) {
            this.ladder = ladder;
            this.ticks = ticks;
            this.growsOnHold = growsOnHold;
        }

        /** Whether the stage follows how long the charge is held; always true for the serpent. */
        public boolean growsOnHold() {
            // SERPENT is built with the two-argument constructor, so its flag is false and this
            // check supplies true.
            return this == SERPENT || growsOnHold;
        }

        public int max() {
            return ladder.length - 1;
        }

        public double growth(final int stage) {
            // Out-of-range stages are clamped. For CARIAN_SWORD, growth(5) gives 1.75 and
            // growth(-1) gives 1.0.
            return ladder[Math.max(0, Math.min(ladder.length - 1, stage))];
        }

        /** Stage reached after holding this many ticks. */
        public int stageAt(final int chargingTicks) {
            int stage = 0;
            for (final int t : ticks) {
                if (chargingTicks >= t) {
                    stage++;
                }
            }
            return stage;
        }

        public boolean grows() {
            return ladder.length > 1;
        }

        /** Last charge tick in this ladder, or 0 when it has none. */
        public int lastTick() {
            // For NONE this is 0, so any windup maps to stage 0.
            return ticks.length == 0 ? 0 : ticks[ticks.length - 1];
        }
    }

    public static Growth growthOf(final ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return Growth.NONE;
        }
        // A conjured blade's own ladder wins over every item check below.
        final var conjured = ConjuredBlades.growthOf(stack);
        if (conjured != null) {
            return conjured;
        }
        if (stack.m_41720_() instanceof LegendaryGreatswordItem big
                && big.power() == UniquePower.COLOSSUS) {
            return Growth.SERPENT;
        }
        // Only the glintstone property or a Moonknight legendary gets a glint ladder; everything
        // else stays at the base size.
        if (WeaponProperties.get(stack) != WeaponProperty.GLINTSTONE
                && !(stack.m_41720_() instanceof LegendaryGreatswordItem mk
                && mk.power() == UniquePower.MOONKNIGHT)) {
            return Growth.NONE;
        }
        // Colossal weapons get the colossal ladder, katanas the sword ladder, everything else the
        // greatsword ladder.
        if (ColossalGreatsword.is(stack)) {
            return Growth.GLINT_COLOSSAL;
        }
        return stack.m_41720_() instanceof KatanaItem ? Growth.GLINT_SWORD : Growth.GLINT_GREATSWORD;
    }

    public static boolean isColossus(final ItemStack stack) {
        return growthOf(stack).grows();
    }

    /** Tint for the charged blade: the colossus colour for a serpent, the glintstone colour otherwise. */
    public static int colorOf(final ItemStack stack) {
        return growthOf(stack) == Growth.SERPENT
                ? UniquePower.COLOSSUS.color() : WeaponProperty.GLINTSTONE.color();
    }

    /**
     * Stage for the swing playing on this entity now; 0 for anything that isn't holding a growing
     * weapon.
     */
    public static int of(final LivingEntity entity) {
        if (entity == null || !isColossus(entity.m_21205_())) {
            return 0;
        }
        final var patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
        return patch == null ? 0 : stageFor(patch);
    }

    /** Stage the given animation's strike would be composed at right now; 0 unless it is a heavy attack. */
    public static int of(final LivingEntityPatch<?> patch,
            final AssetAccessor<? extends StaticAnimation> animation) {
        if (patch == null || animation == null
                || !isColossus(patch.getOriginal().m_21205_())) {
            return 0;
        }
        return HeavyAttacks.is(animation)
                ? strikeStage(patch.getAnimator(), growthOf(patch.getOriginal().m_21205_()), animation) : 0;
    }

    /**
     * Stage a heavy attack's strike composes at this tick, read from the synced charging ticks of that
     * animation.
     */
    static int strikeStage(final Animator animator, final Growth growth,
            final AssetAccessor<? extends StaticAnimation> heavy) {
        if (growth == Growth.SERPENT) {
            // A serpent strike always lands at the top of its ladder.
            return growth.max();
        }
        // If the variable is absent, it reads as 0 ticks held.
        final int charge = animator.getVariables()
                .get(SynchedAnimationVariableKeys.CHARGING_TICKS.get(), heavy)
                .orElse(0);
        if (growth.growsOnHold()) {
            // Instant heavies stop at the first rung.
            return HeavyAttacks.isInstant(heavy)
                    ? Math.min(1, growth.max()) : growth.stageAt(charge);
        }
        // Full at TIER_FULL ticks held; anything less reads as the first rung.
        return charge >= TIER_FULL ? growth.max() : Math.min(1, growth.max());
    }

    /** Charge ticks of the playing Colossus Slayer strike, or -1 when it isn't playing. */
    static int colossusSlayerChargeTicks(final LivingEntityPatch<?> patch) {
        final Optional<AnimationPlayer> player =
                patch.getAnimator().getPlayer(WeaponArtAnimations.COLOSSUS_SLAYER_STRIKE);
        if (player.isEmpty()) {
            return -1;
        }
        // Elapsed time up to the contact point, mapped onto 0..TIER_FULL ticks.
        final float progress = Math.min(1.0f,
                player.get().getElapsedTime() / COLOSSUS_SLAYER_SWING_CONTACT);
        return Math.round(progress * TIER_FULL);
    }

    private static int colossusSlayerStage(final LivingEntityPatch<?> patch, final Growth growth) {
        final int ticks = colossusSlayerChargeTicks(patch);
        return ticks < 0 ? -1 : growth.stageAt(ticks);
    }

    private static int windupStage(
            final Animator animator, final Growth growth,
            final AssetAccessor<? extends AttackAnimation> heavy) {
        final Optional<AnimationPlayer> player =
                animator.getPlayer(heavy);
        if (player.isEmpty()) {
            return -1;
        }
        // Progress towards the contact point (a pinned visual window wins over the first phase),
        // spread across this weapon's ladder.
        final AttackAnimation.Phase[] phases =
                heavy.get().phases;
        final float[] pinned = VisualWindow.of(heavy);
        // A missing or non-positive contact time counts as full progress straight away, which also
        // avoids dividing by zero.
        final float contact = pinned != null ? pinned[1]
                : phases.length > 0 ? phases[0].contact : 0.0f;
        final float progress = contact <= 0.0f ? 1.0f
                : Math.min(1.0f, player.get().getElapsedTime() / contact);
        // Never climb past the stage the strike itself will land at.
        final int strike = strikeStage(animator, growth, heavy);
        // The windup is spread over the last charge tick of the ladder and then capped at the
        // strike's own stage. For example, CARIAN_SWORD halfway to contact maps to round(0.5 * 16)
        // = 8 ticks, which is stage 2. An instant heavy's strike stage is 1, so the result is 1.
        return Math.min(strike, growth.stageAt(Math.round(progress * growth.lastTick())));
    }

    /** Same query from a patch directly. */
    public static int of(final LivingEntityPatch<?> patch) {
        if (patch == null || !isColossus(patch.getOriginal().m_21205_())) {
            return 0;
        }
        return stageFor(patch);
    }

    private static int stageFor(final LivingEntityPatch<?> patch) {
        final var animator = patch.getAnimator();
        final Growth growth = growthOf(patch.getOriginal().m_21205_());
        // The Colossus Slayer charge clip decides the stage while it plays.
        final int colossus = colossusSlayerStage(patch, growth);
        // Here -1 means the clip isn't playing, and 0 is a real stage, so the test is against -1
        // rather than 0.
        if (colossus >= 0) {
            return colossus;
        }
        final var heavy = HeavyAttacks.playing(animator);
        if (heavy != null) {
            // A serpent's strike is always at the top of its ladder, so there is no windup to
            // read.
            if (growth != Growth.SERPENT
                    && HeavyAttacks.isInstant(heavy)) {
                final int windup = windupStage(animator, growth, heavy);
                // A -1 means this heavy has no player on the animator; the strike stage is used
                // instead.
                if (windup >= 0) {
                    return windup;
                }
            }
            return strikeStage(animator, growth, heavy);
        }
        // Idle: a charging player grows the blade by skill charging ticks, for hold-to-grow weapons only.
        return patch instanceof PlayerPatch<?> player
                && ChargeClips.isCharging(patch)
                ? (growth.growsOnHold() ? growth.stageAt(player.getSkillChargingTicks()) : 0)
                : 0;
    }
}
