/*
 * Hit detection that swaps between precomputed oriented-box colliders by the held item's growth
 * kind, colossus stage and blade reach. The constructor builds one box per growth kind and tier
 * from the base vertex and centre, plus a parallel set for every ColossalGreatsword reach, while
 * outerCube sizes the parent's bound to enclose the largest. At attack time forStage picks a box
 * from the hand item and stage, collision goes to it and ElementalReach.sweep runs on the result;
 * serialising, internal drawing, isCollide and the render type use the stage-0 box of growth NONE.
 */
package com.er.weapon;

import com.er.combat.ElementalReach;
import com.er.compat.ConjuredBlades;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.collider.MultiOBBCollider;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * A hitbox that grows with the held weapon's colossus stage. Blades with a measured
 * {@link ColossalGreatsword.Reach} get boxes sized from that reach; everything else
 * uses the base vertex and centre.
 */
public final class ColossusCollider extends Collider {

    /** Width added per unit of growth. */
    private static final double WIDTH_PER_GROWTH = 2;

    /** Extra half-length once the box has grown at all. */
    private static final double LENGTH_BONUS = 0.30;

    /** Boxes per growth kind, indexed by stage. */
    private final EnumMap<ColossusStage.Growth, MultiOBBCollider[]> byGrowth =
            new EnumMap<>(ColossusStage.Growth.class);

    /** The same, per measured blade reach. */
    private final Map<ColossalGreatsword.Reach,
                      EnumMap<ColossusStage.Growth, MultiOBBCollider[]>>
            colossalByReach = new HashMap<>();

    /**
     * The raw inputs are kept only so deepCopy can rebuild every table.
     */
    private final double vertexX, vertexY, vertexZ, centerX, centerY, centerZ;

    public ColossusCollider(double vertexX, double vertexY, double vertexZ,
                            double centerX, double centerY, double centerZ) {
        // The parent gets the base centre and a cube that bounds every grown box, not the resting
        // box's own extent.
        super(new Vec3(centerX, centerY, centerZ),
                outerCube(vertexX, vertexY, vertexZ, centerX, centerY, centerZ));
        this.vertexX = vertexX; this.vertexY = vertexY; this.vertexZ = vertexZ;
        this.centerX = centerX; this.centerY = centerY; this.centerZ = centerZ;
        for (ColossusStage.Growth growth : ColossusStage.Growth.values()) {
            // One slot per tier 0..max, filled from growth.growth(tier), so forStage can index by
            // stage directly.
            MultiOBBCollider[] boxes = new MultiOBBCollider[growth.max() + 1];
            for (int tier = 0; tier <= growth.max(); tier++) {
                boxes[tier] = grown(vertexX, vertexY, vertexZ, centerX, centerY, centerZ,
                        growth.growth(tier));
            }
            byGrowth.put(growth, boxes);

            // Per reach: the same width, with length and centre taken from the blade's reach.
            for (ColossalGreatsword.Reach reach : ColossalGreatsword.REACHES) {
                MultiOBBCollider[] entry = new MultiOBBCollider[growth.max() + 1];
                for (int tier = 0; tier <= growth.max(); tier++) {
                    // The reach's halfLength and centerZ stand in for vertexZ and centerZ; GENERIC
                    // (guard 0.38241, tip -2.32559) gives half-length 1.404 and centre -0.97159
                    // after the 0.05 padding.
                    entry[tier] = grown(vertexX, vertexY, reach.halfLength(), centerX,
                            centerY, reach.centerZ(), growth.growth(tier));
                }
                colossalByReach.computeIfAbsent(reach,
                        r -> new EnumMap<>(ColossusStage.Growth.class))
                        .put(growth, entry);
            }
        }
    }

    /** One box: width scaled by the growth, length extended from the fixed guard end. */
    private static MultiOBBCollider grown(double vertexX, double vertexY, double vertexZ,
                                          double centerX, double centerY, double centerZ,
                                          double growth) {
        // The guard end, centre plus half-length along Z, stays fixed; the box grows only toward
        // the tip.
        double guardZ = centerZ + vertexZ;

        boolean elongates = growth > 1;
        // Width and the X/Y centre offsets scale by 1 + 2(g - 1): growth 1 leaves them unchanged,
        // 1.5 doubles them.
        double widthScale = 1 + WIDTH_PER_GROWTH * (growth - 1);

        // The 0.30 bonus applies only above growth 1, so a growth of exactly 1 reproduces the
        // input box.
        double halfLength = vertexZ * growth + (elongates ? LENGTH_BONUS : 0.0);

        // The count given to SizedBox rises by two per unit of growth, rounded: 3 at growth 1, 4
        // at 1.5, 5 at 2.
        int size = 3 + (int) Math.round(2 * (growth - 1));
        // Centre Z is guardZ - halfLength so the guard face does not move; for GENERIC at growth
        // 1.5 the half-length is 1.404 * 1.5 + 0.3 = 2.406 and the centre 0.43241 - 2.406 =
        // -1.97359.
        return new SizedBox(size,
                vertexX * widthScale, vertexY * widthScale, halfLength,
                centerX * widthScale, centerY * widthScale, guardZ - halfLength);
    }

    /** A cube large enough to hold the fully grown box of every growth kind and reach. */
    private static AABB outerCube(double vertexX, double vertexY, double vertexZ,
                                  double centerX, double centerY, double centerZ) {
        double half = 0;
        for (ColossusStage.Growth growth : ColossusStage.Growth.values()) {
            // Only each kind's top tier is measured, so lower tiers are covered where their growth
            // is no larger than that.
            double g = growth.growth(growth.max());
            double widthScale = 1 + WIDTH_PER_GROWTH * (g - 1);
            double ex = Math.abs(vertexX * widthScale) + Math.abs(centerX * widthScale);
            double ey = Math.abs(vertexY * widthScale) + Math.abs(centerY * widthScale);
            List<double[]> lengths = new ArrayList<>();
            lengths.add(new double[] { vertexZ, centerZ });
            for (ColossalGreatsword.Reach reach : ColossalGreatsword.REACHES) {
                lengths.add(new double[] { reach.halfLength(), reach.centerZ() });
            }
            for (double[] l : lengths) {
                double halfLength = l[0] * g + (g > 1 ? LENGTH_BONUS : 0.0);
                // Same centre as grown: guardZ - halfLength, with guardZ the centre plus the base
                // half-length.
                double cz = l[1] + l[0] - halfLength;
                double ez = Math.abs(halfLength) + Math.abs(cz);
                // half ends as the largest extent on any axis over all kinds and reaches, so the
                // bound is a cube rather than fitted per axis.
                half = Math.max(half, Math.max(ex, Math.max(ey, ez)));
            }
        }
        return new AABB(half, half, half, -half, -half, -half);
    }

    /** Growth factor of a growth kind at a stage. */
    public static double growth(ColossusStage.Growth growth, int tier) {
        return growth.growth(tier);
    }

    /** The box for the held item's growth and stage; the resting box when there is no entity. */
    private MultiOBBCollider forStage(LivingEntityPatch<?> entitypatch, Joint joint) {
        // The off-hand tool joint measures the off-hand item and always stays at stage 0.
        boolean isOffhand = isOffHandTool(joint);
        // With no patch or no entity the resting box answers, whichever joint asked.
        if (entitypatch == null || entitypatch.getOriginal() == null) return resting();
        ItemStack held = entitypatch.getOriginal()
                .m_21120_(isOffhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        ColossusStage.Growth growth = ColossusStage.growthOf(held);

        // A conjured blade's reach takes precedence over the table's.
        ColossalGreatsword.Reach reach = ConjuredBlades.reachOf(held);
        if (reach == null) reach = ColossalGreatsword.reachOf(held);
        // A reach selects the per-reach table and no reach the base one; either is then indexed by
        // growth kind.
        MultiOBBCollider[] boxes = (reach == null ? byGrowth : colossalByReach.get(reach)).get(growth);

        // The stage is clamped into the array: with max 3, stage 7 uses index 3 and a negative
        // stage uses index 0.
        int tier = isOffhand ? 0 : ColossusStage.of(entitypatch);
        return boxes[Math.max(0, Math.min(boxes.length - 1, tier))];
    }

    /** True for the off-hand tool joint. */
    private static boolean isOffHandTool(Joint joint) {
        // Matches by exact joint name; a null joint counts as main hand.
        return joint != null && "Tool_L".equals(joint.getName());
    }

    @Override public CompoundTag serialize(CompoundTag tag) {
        return resting().serialize(tag);
    }

    private MultiOBBCollider resting() {
        return byGrowth.get(ColossusStage.Growth.NONE)[0];
    }

    public List<Entity> updateAndSelectCollideEntity(LivingEntityPatch<?> entitypatch,
            AttackAnimation attackAnimation, float prevElapsedTime, float elapsedTime,
            Joint joint, float attackSpeed) {
        MultiOBBCollider box = forStage(entitypatch, joint);
        // grown always returns a SizedBox, so the pattern test holds for every box built here and
        // ElementalReach.sweep receives the same struck list that is returned.
        List<Entity> struck = box.updateAndSelectCollideEntity(entitypatch, attackAnimation,
                prevElapsedTime, elapsedTime, joint, attackSpeed);
        if (box instanceof SizedBox sized)
            ElementalReach.sweep(entitypatch, attackAnimation, prevElapsedTime,
                    elapsedTime, joint, attackSpeed, sized, struck);
        return struck;
    }

    @OnlyIn(Dist.CLIENT)
    public void draw(PoseStack poseStack, MultiBufferSource buffer, LivingEntityPatch<?> entitypatch,
                     AttackAnimation animation, Joint joint, float prevElapsedTime,
                     float elapsedTime, float partialTicks, float attackSpeed) {
        // Drawing picks the per-stage box the same way as hit detection, so what is drawn matches
        // what hits.
        forStage(entitypatch, joint).draw(poseStack, buffer, entitypatch, animation, joint,
                prevElapsedTime, elapsedTime, partialTicks, attackSpeed);
    }

    /** Draws the resting box; {@link #draw} picks the per-stage one. */
    @OnlyIn(Dist.CLIENT)
    public void drawInternal(PoseStack poseStack, VertexConsumer vertexConsumer, Armature armature,
                             Joint joint, Pose prevPose, Pose currentPose, float partialTicks, int color) {
        resting().drawInternal(poseStack, vertexConsumer, armature, joint,
                prevPose, currentPose, partialTicks, color);
    }

    public Collider deepCopy() {
        return new ColossusCollider(vertexX, vertexY, vertexZ, centerX, centerY, centerZ);
    }

    public boolean isCollide(Entity opponent) {
        // Ignores stage and reach and always tests the resting box.
        return resting().isCollide(opponent);
    }

    @OnlyIn(Dist.CLIENT)
    public RenderType getRenderType() {
        return resting().getRenderType();
    }
}
