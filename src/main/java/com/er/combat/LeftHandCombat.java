package com.er.combat;

import com.er.gameasset.GreataxeAnimations;
import com.er.gameasset.LeftHandAnimations;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * The off-hand auto chain. A dual wielder who attacks with the OFFHAND gets her own auto
 * chain: the main-hand combo is untouched, the off-hand walks its own clips on its own
 * combo window.
 * <p>
 * Families: greatsword, colossal greatsword, curved (tachi), katana, sword and greataxe;
 * the clips live in {@link com.er.gameasset.LeftHandAnimations} and
 * {@link com.er.gameasset.GreataxeAnimations}.
 */
public final class LeftHandCombat {
    private LeftHandCombat() {}

    /** Presses made while unable to attack, with the game time they expire at. */
    static final java.util.Map<java.util.UUID, Long> PENDING = new java.util.HashMap<>();
    /**
     * A press buffered at game time 100 stays pending until 114. PENDING is package-visible for
     * the code that replays it.
     */
    private static final int BUFFER_TICKS = 14;

    /** The next auto index per player, and until when it holds. */
    private static final java.util.Map<java.util.UUID, Chain> CHAINS = new java.util.HashMap<>();

    /** The idle threshold (ticks of no off-hand swing) past which the chain restarts at Auto1. */
    private static final int COMBO_WINDOW_TICKS = 60; // 3 s

    private record Chain(int nextIndex, long expiresAt) {}

    /** Server side: one offhand ATTACK → the next auto-chain hit. */
    public static void attack(ServerPlayer player) {
        ServerPlayerPatch patch = EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class);
        if (patch == null || patch.getPlayerMode() != PlayerPatch.PlayerMode.EPICFIGHT) return;
        if (player.m_5833_()) return; // a ghost doesn't swing
        if (!MixedStance.isActive(patch)) return;
        long now = player.m_284548_().m_46467_();
        // A press while the player cannot attack is buffered, not eaten.
        if (!patch.getEntityState().canBasicAttack()) {
            // Pressing again while blocked overwrites the entry and pushes the expiry back.
            PENDING.put(player.m_20148_(), now + BUFFER_TICKS);
            return; // mid-animation: buffered
        }
        // A press that can attack clears any older buffered press.
        PENDING.remove(player.m_20148_());

        AnimationAccessor<BasicAttackAnimation>[] autos = autosFor(patch);
        // An unsupported off-hand weapon returns here, before stamina is charged.
        if (autos == null || autos.length == 0) return;
        // Situational clips (jump, sneak, dash) bypass the auto chain.
        AnimationAccessor<BasicAttackAnimation> situational = situational(patch, player);
        // Stamina first: a swing that cannot be paid plays nothing and leaves the chain as it is.
        if (!payStamina(patch, player, situational)) return;
        int index;
        if (situational != null) {
            // a situational clip counts as the opener: the chain resumes at the second auto
            CHAINS.put(player.m_20148_(), new Chain(1, now + COMBO_WINDOW_TICKS));
        } else {
            Chain chain = CHAINS.get(player.m_20148_());
            // A missing or expired chain starts at the first auto.
            index = chain == null || now > chain.expiresAt() ? 0 : chain.nextIndex();
            // The modulo covers an index stored for a longer chain. For example, katana index 4
            // followed by a sword (3 clips) plays 4 % 3 = 1.
            index %= autos.length;
            // From here on, situational holds the clip that will be played, whichever path chose
            // it.
            situational = autos[index];
            // Sword, curved and greataxe chains loop back to the second hit after the last
            // one instead of restarting at the first.
            boolean loops = offFamily(patch) == OffhandFamily.SWORD
                    || offFamily(patch) == OffhandFamily.CURVED
                    || offFamily(patch) == OffhandFamily.GREATAXE;
            // With 3 sword clips the order is 0, 1, 2, 1, 2, and so on. A 4-clip greatsword runs
            // 0, 1, 2, 3, 0.
            int next = loops && index == autos.length - 1 ? 1 : (index + 1) % autos.length;
            CHAINS.put(player.m_20148_(), new Chain(next, now + COMBO_WINDOW_TICKS));
        }
        patch.playAnimationSynchronized(situational, 0.0F);
    }

    /**
     * Charges the basic-attack skill's cost; jump and dash clips use their own consumption.
     * Returns false when it cannot be paid.
     */
    private static boolean payStamina(ServerPlayerPatch patch, ServerPlayer player,
                                      AnimationAccessor<BasicAttackAnimation> situational) {
        // When this check holds, the swing goes ahead with no charge.
        if (player.m_7500_()) return true;
        SkillContainer container = patch.getSkill(SkillSlots.BASIC_ATTACK);
        Skill skill = container == null ? null : container.getSkill();
        // With no basic-attack skill the swing is free.
        if (skill == null) return true;
        boolean air = isJump(situational);
        boolean dash = isDash(situational);
        if (air || dash) {
            // Without the accessor the jump or dash base cost is 0.
            float base = skill instanceof com.er.mixin.BasicAttackAccessor costs
                    ? (air ? costs.er$airAttackConsumption() : costs.er$dashAttackConsumption()) : 0F;
            // The modified consumption applies only to stamina-based skills.
            if (skill.getResourceType() == Skill.Resource.STAMINA)
                base = patch.getModifiedStaminaConsume(base);
            return patch.consumeForSkill(skill, skill.getResourceType(), base);
        }
        // Auto and sneak clips pay the skill's own cost.
        return patch.consumeForSkill(skill, skill.getResourceType());
    }

    private static boolean isJump(AnimationAccessor<BasicAttackAnimation> clip) {
        return clip != null && (clip.equals(LeftHandAnimations.GS_JUMP)
                || clip.equals(LeftHandAnimations.KA_JUMP)
                || clip.equals(LeftHandAnimations.SW_JUMP)
                || clip.equals(LeftHandAnimations.CG_JUMP)
                || clip.equals(LeftHandAnimations.TA_JUMP)
                || clip.equals(GreataxeAnimations.LH_JUMP));
    }

    private static boolean isDash(AnimationAccessor<BasicAttackAnimation> clip) {
        return clip != null && (clip.equals(LeftHandAnimations.GS_DASH)
                || clip.equals(LeftHandAnimations.KA_DASH)
                || clip.equals(LeftHandAnimations.SW_DASH)
                || clip.equals(LeftHandAnimations.CG_DASH)
                || clip.equals(LeftHandAnimations.TA_DASH)
                || clip.equals(GreataxeAnimations.LH_DASH));
    }

    /** WHICH blade the offhand actually holds decides the clips. */
    private enum OffhandFamily { GREATSWORD, COLOSSAL, CURVED, KATANA, SWORD, GREATAXE }

    private static OffhandFamily offFamily(ServerPlayerPatch patch) {
        var offItem = patch.getOriginal().m_21206_().m_41720_();
        // Greataxe is checked first, so it wins over the colossal, tachi and category checks.
        if (com.er.gameasset.ERWeapons.isGreataxe(offItem)) return OffhandFamily.GREATAXE;
        return resolveFamily(com.er.weapon.ColossalGreatsword.is(offItem),
                com.er.gameasset.ERWeapons.isTachi(offItem), offCategory(patch));
    }

    /** Colossal before tachi, then by weapon category; null = not a supported off-hand weapon. */
    private static OffhandFamily resolveFamily(boolean colossal, boolean tachi,
                                       yesman.epicfight.world.capabilities.item.WeaponCategory offCat) {
        if (colossal) return OffhandFamily.COLOSSAL;
        if (tachi) return OffhandFamily.CURVED;
        if (offCat == yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories.GREATSWORD)
            return OffhandFamily.GREATSWORD;
        if (offCat == yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories.TACHI)
            return OffhandFamily.KATANA;
        if (offCat == yesman.epicfight.world.capabilities.item.CapabilityItem.WeaponCategories.SWORD)
            return OffhandFamily.SWORD;
        return null;
    }

    /**
     * Situational clips outside the auto loop, picked from the player's state:
     * <b>airborne → jump attack, sneaking → sneak attack, sprinting → dash attack.</b>
     * {@code null} = grounded and walking → the auto chain.
     */
    private static AnimationAccessor<BasicAttackAnimation> situational(ServerPlayerPatch patch, ServerPlayer player) {
        OffhandFamily family = offFamily(patch);
        if (family == null) return null;
        // Airborne only counts while not yet falling faster than -0.05 per tick.
        boolean airborne = !player.m_20096_() && !player.m_20069_()
                && player.m_20184_().m_7098_() > -0.05;
        // The order is jump, then sneak, then dash. A sprinting player in the air gets the jump
        // clip.
        if (airborne) return switch (family) { // jump attack
            case GREATSWORD -> LeftHandAnimations.GS_JUMP;
            case COLOSSAL   -> LeftHandAnimations.CG_JUMP;
            case CURVED     -> LeftHandAnimations.TA_JUMP;
            case KATANA     -> LeftHandAnimations.KA_JUMP;
            case SWORD      -> LeftHandAnimations.SW_JUMP;
            case GREATAXE   -> GreataxeAnimations.LH_JUMP;
        };
        if (player.m_6144_()) return switch (family) { // sneak attack
            case GREATSWORD -> LeftHandAnimations.GS_SNEAK;
            case COLOSSAL   -> LeftHandAnimations.CG_SNEAK;
            case CURVED     -> LeftHandAnimations.TA_SNEAK;
            case KATANA     -> LeftHandAnimations.KA_SNEAK;
            case SWORD      -> LeftHandAnimations.SW_SNEAK;
            case GREATAXE   -> GreataxeAnimations.LH_SNEAK;
        };
        if (player.m_20142_()) return switch (family) { // dash attack
            case GREATSWORD -> LeftHandAnimations.GS_DASH;
            case COLOSSAL   -> LeftHandAnimations.CG_DASH;
            case CURVED     -> LeftHandAnimations.TA_DASH;
            case KATANA     -> LeftHandAnimations.KA_DASH;
            case SWORD      -> LeftHandAnimations.SW_DASH;
            case GREATAXE   -> GreataxeAnimations.LH_DASH;
        };
        return null; // grounded/walking → the auto chain
    }

    /** The auto chain for the off-hand weapon family; null when the family is unsupported. */
    private static AnimationAccessor<BasicAttackAnimation>[] autosFor(ServerPlayerPatch patch) {
        OffhandFamily family = offFamily(patch);
        if (family == null) return null;
        return switch (family) {
            case GREATAXE   -> new AnimationAccessor[] {
                GreataxeAnimations.LH_AUTO1, GreataxeAnimations.LH_AUTO2, GreataxeAnimations.LH_AUTO3 };
            case GREATSWORD -> new AnimationAccessor[] {
                LeftHandAnimations.GS_AUTO1, LeftHandAnimations.GS_AUTO2,
                LeftHandAnimations.GS_AUTO3, LeftHandAnimations.GS_AUTO4 };
            case COLOSSAL   -> new AnimationAccessor[] {
                LeftHandAnimations.CG_AUTO1, LeftHandAnimations.CG_AUTO2, LeftHandAnimations.CG_AUTO3 };
            case CURVED     -> new AnimationAccessor[] {
                LeftHandAnimations.TA_AUTO1, LeftHandAnimations.TA_AUTO2, LeftHandAnimations.TA_AUTO3 };
            case KATANA     -> new AnimationAccessor[] {
                LeftHandAnimations.KA_AUTO1, LeftHandAnimations.KA_AUTO2, LeftHandAnimations.KA_AUTO3,
                LeftHandAnimations.KA_AUTO4, LeftHandAnimations.KA_AUTO5 };
            case SWORD      -> new AnimationAccessor[] {
                LeftHandAnimations.SW_AUTO1, LeftHandAnimations.SW_AUTO2, LeftHandAnimations.SW_AUTO3 };
        };
    }

    /** The off-hand item's weapon category (null when it has no capability). */
    private static yesman.epicfight.world.capabilities.item.WeaponCategory offCategory(ServerPlayerPatch patch) {
        yesman.epicfight.world.capabilities.item.CapabilityItem cap =
                patch.getHoldingItemCapability(InteractionHand.OFF_HAND);
        return cap == null ? null : cap.getWeaponCategory();
    }

    /** Whether the clip is one of the left-hand animations. */
    public static boolean isLeftClip(AnimationAccessor<?> animation) {
        if (animation == null) return false;
        var id = animation.registryName();
        // The match is a substring of the id path, so any clip whose path contains "/lefthand/"
        // counts. A null id counts as no match.
        return id != null && id.m_135815_().contains("/lefthand/");
    }

}
