// Stand-in for Epic Fight basic attack skill (plain; not the real library).
package yesman.epicfight.skill.basic;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.ComboCounterHandleEvent;

/** The basic attack: plays the held weapon's next combo clip. */
public class BasicAttack extends Skill {
    protected float airAttackConsumption = 2F;
    protected float dashAttackConsumption = 2F;

    /** Ticks without an action after which the combo starts over. */
    private static final int COMBO_GAP = 16;

    public BasicAttack() { super(Resource.STAMINA, 1F); }

    /** Sets the combo counter, as a clip does for the next basic attack. */
    public static void setComboCounterWithEvent(ComboCounterHandleEvent.Causal causal, ServerPlayerPatch patch,
                                                SkillContainer container, AnimationAccessor<?> causalAnimation, int value) {
        container.comboCounter = value;
    }

    /** Air clip when off the ground, dash clip when sprinting, else the next auto; false when nothing plays. */
    public boolean executeOnServer(ServerPlayerPatch patch) {
        ServerPlayer player = patch.getOriginal();
        if (patch.getPlayerMode() != PlayerPatch.PlayerMode.EPICFIGHT || !patch.getEntityState().canBasicAttack()) return false;
        List<AnimationAccessor<? extends AttackAnimation>> combo =
                patch.getHoldingItemCapability(InteractionHand.MAIN_HAND).getAutoAttackMotion(patch);
        if (combo.size() < 3) return false;
        SkillContainer container = patch.getSkill(SkillSlots.BASIC_ATTACK);
        if (patch.getTickSinceLastAction() > COMBO_GAP) container.comboCounter = 0;
        boolean air = !player.m_20096_(), dash = !air && player.m_20142_();
        AnimationAccessor<? extends AttackAnimation> clip = air ? combo.get(combo.size() - 1)
                : dash ? combo.get(combo.size() - 2) : combo.get(container.comboCounter % (combo.size() - 2));
        if (!player.m_7500_()) {
            float cost = air ? airAttackConsumption : dash ? dashAttackConsumption : getConsumption();
            if (!patch.consumeForSkill(this, getResourceType(), patch.getModifiedStaminaConsume(cost))) return false;
        }
        container.comboCounter = air || dash ? 0 : container.comboCounter + 1;
        patch.playAnimationSynchronized(clip, 0F);
        return true;
    }
}
