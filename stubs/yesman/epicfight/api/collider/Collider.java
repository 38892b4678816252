// Stand-in for Epic Fight collider (plain; not the real library).
package yesman.epicfight.api.collider;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** A hit shape around an entity's weapon. */
public abstract class Collider {
    protected final Vec3 modelCenter;
    protected final AABB outerAABB;

    public Collider(Vec3 center, AABB outerAABB) {
        this.modelCenter = center;
        this.outerAABB = outerAABB;
    }

    /** Writes "center" and "size" (the outer box's half extents) as lists of doubles. */
    public CompoundTag serialize(CompoundTag tag) {
        tag.m_128365_("center", doubles(modelCenter.f_82479_, modelCenter.f_82480_, modelCenter.f_82481_));
        tag.m_128365_("size", doubles((outerAABB.f_82291_ - outerAABB.f_82288_) / 2,
                (outerAABB.f_82292_ - outerAABB.f_82289_) / 2, (outerAABB.f_82293_ - outerAABB.f_82290_) / 2));
        return tag;
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    /** Places the shape at the attacker, then returns the living entities it touches, the attacker left out. */
    public List<Entity> updateAndSelectCollideEntity(LivingEntityPatch<?> entitypatch, AttackAnimation attackAnimation,
            float prevElapsedTime, float elapsedTime, Joint joint, float attackSpeed) {
        transform(entitypatch);
        LivingEntity attacker = entitypatch.getOriginal();
        double reach = Math.sqrt(sq(outerAABB.f_82288_, outerAABB.f_82291_) + sq(outerAABB.f_82289_, outerAABB.f_82292_)
                + sq(outerAABB.f_82290_, outerAABB.f_82293_));
        List<Entity> found = new ArrayList<>();
        for (Entity e : attacker.m_9236_().m_45933_(attacker, attacker.m_20191_().m_82400_(reach)))
            if (e instanceof LivingEntity living && living.m_6084_() && isCollide(e)) found.add(e);
        return found;
    }

    private static double sq(double a, double b) {
        double m = Math.max(Math.abs(a), Math.abs(b));
        return m * m;
    }

    /** Moves the shape to the entity's current frame. */
    protected void transform(LivingEntityPatch<?> entitypatch) {}

    /** Whether the placed shape touches the entity. */
    public abstract boolean isCollide(Entity opponent);

    public abstract Collider deepCopy();

    /** Client drawing is not rebuilt. */
    public void draw(PoseStack poseStack, MultiBufferSource buffer, LivingEntityPatch<?> entitypatch, AttackAnimation animation,
                     Joint joint, float prevElapsedTime, float elapsedTime, float partialTicks, float attackSpeed) {}

    /** Client drawing is not rebuilt. */
    public void drawInternal(PoseStack poseStack, VertexConsumer vertexConsumer, Armature armature, Joint joint,
                             Pose prevPose, Pose currentPose, float partialTicks, int color) {}

    public RenderType getRenderType() { return RenderType.m_110504_(); }
}
