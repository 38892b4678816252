// Stand-in for Epic Fight living entity patch (plain; not the real library).
package yesman.epicfight.world.capabilities.entitypatch;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.ServerAnimator;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.model.armature.HumanoidArmature;

/** Epic Fight's state of a living entity: its animator and armature. */
public class LivingEntityPatch<T extends LivingEntity> {
    protected final T original;
    private final Animator animator;

    public LivingEntityPatch(T original) {
        this.original = original;
        animator = original.m_9236_().m_5776_() ? new Animator(this) : new ServerAnimator(this);
    }

    public T getOriginal() { return original; }

    public Animator getAnimator() { return animator; }

    /** Null on the client. */
    public ServerAnimator getServerAnimator() { return animator instanceof ServerAnimator s ? s : null; }

    /**
     * Every entity gets the biped armature in this stub; in Epic Fight, each patch returns the
     * armature of its own entity type.
     */
    public Armature getArmature() { return Armatures.BIPED.get(); }

    public Joint getParentJointOfHand(InteractionHand hand) {
        HumanoidArmature arm = Armatures.BIPED.get();
        return hand == InteractionHand.OFF_HAND ? arm.toolL : arm.toolR;
    }

    /** The entity's yaw as a model rotation. */
    public OpenMatrix4f getModelMatrix(float partialTicks) {
        // partialTicks is ignored, unlike Epic Fight, which interpolates the yaw between ticks.
        return new OpenMatrix4f().rotateDeg(-original.m_146908_(), Vec3f.Y_AXIS);
    }

    public CapabilityItem getHoldingItemCapability(InteractionHand hand) {
        return EpicFightCapabilities.getItemStackCapability(original.m_21120_(hand));
    }

    /** The playing attack phase's hand, else the main hand. */
    public InteractionHand getAttackingHand() {
        AnimationPlayer player = animator.animationPlayer;
        return !player.isEnd() && player.getAnimation().get() instanceof AttackAnimation attack
                ? attack.getPhaseByTime(player.getElapsedTime()).hand : InteractionHand.MAIN_HAND;
    }

    public boolean isLogicalClient() { return original.m_9236_().m_5776_(); }

    /** No basic attack while an attack clip plays before its last recovery. */
    public EntityState getEntityState() {
        AnimationPlayer player = animator.animationPlayer;
        return new EntityState(player.isEnd() || !(player.getAnimation().get() instanceof AttackAnimation attack)
                || player.getElapsedTime() >= attack.phases[attack.phases.length - 1].recovery);
    }

    /**
     * Plays only on this side's animator; in Epic Fight, the server also sends the clip to
     * clients.
     */
    public void playAnimationSynchronized(AssetAccessor<? extends StaticAnimation> clip, float transition) {
        animator.playAnimation(clip, transition);
    }

    public void tick() { animator.tick(); }
}
