/*
 * Computes a world-space unit direction for the weapon a living caster holds, using the Epic Fight
 * server pose and a tip offset in joint space, and tags it with the caster's UUID. The tip is
 * read, in order, from bundled mesh tips (main hand only), the held item's weapon collider, or the
 * item skin's trail end point. Callers can pin a frame per thread with `with`, so repeated lookups
 * for the same owner reuse one direction. Any failure is logged once per item and message and
 * turned into `Unavailable`.
 */
package com.er.vfx.effect;

import com.er.ERAnimations;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/** Caster-scoped server-authoritative directional effect context. There is no camera fallback. */
public final class WeaponDirection {
    private WeaponDirection() {}

    public record Frame(UUID owner, Vec3 direction) {
        /**
         * Yaw in degrees is atan2 of negated f_82479_ over f_82481_; for example (0,0,1) gives 0
         * and (1,0,0) gives -90.
         */
        public float yaw() { return (float) Math.toDegrees(Math.atan2(-direction.f_82479_, direction.f_82481_)); }
        /**
         * The component is clamped to [-1,1] so asin stays defined under rounding; f_82480_ of 1
         * gives a pitch of -90.
         */
        public float pitch() { return (float) Math.toDegrees(-Math.asin(Math.max(-1, Math.min(1, direction.f_82480_)))); }
    }
    /**
     * Frame pinned for the current thread; only `with` sets or restores it directly.
     */
    private static final ThreadLocal<Frame> CURRENT = new ThreadLocal<>();
    /**
     * True only inside `with`; it lets `resolve` replace the pin with a freshly sampled frame.
     */
    private static final ThreadLocal<Boolean> RELEASE = new ThreadLocal<>();
    /**
     * Loaded once at class initialisation and keyed by item id.
     */
    private static final Map<ResourceLocation, Vec3> MESH_TIPS = meshTips();
    /**
     * Caches lookups per item, including null results, so a skin file is read at most once per
     * item.
     */
    private static final Map<ResourceLocation, Vec3> TRAIL_TIPS = new HashMap<>();
    /**
     * Keys of item plus message that were already logged, so each distinct failure warns once.
     */
    private static final Set<String> WARNED = ConcurrentHashMap.newKeySet();

    public static Frame current() { return CURRENT.get(); }
    public static Frame frame(LivingEntity caster) { return resolve(caster.m_20148_(), () -> sample(caster)); }
    static Frame resolve(UUID owner, Supplier<Frame> source) {
        Frame pinned = CURRENT.get();
        // A pin for another owner is ignored, and that caster is sampled fresh.
        if (pinned != null && pinned.owner().equals(owner)) return pinned;  // same-owner pin, camera-free
        Frame sampled = source.get();
        // Inside `with`, the new sample overwrites the pin, so later calls for this owner on this
        // thread reuse it until `with` restores the old value. If the source throws, the pin is
        // left unchanged.
        if (Boolean.TRUE.equals(RELEASE.get())) CURRENT.set(sampled);
        return sampled;
    }

    public static Frame sample(LivingEntity caster) {
        LivingEntityPatch patch = EpicFightCapabilities.getEntityPatch(caster, LivingEntityPatch.class);
        // Falls back to the main hand when there is no patch or no attacking hand.
        InteractionHand hand = patch == null ? InteractionHand.MAIN_HAND : patch.getAttackingHand();
        return sample(caster, hand == null ? InteractionHand.MAIN_HAND : hand);
    }

    public static Frame sample(LivingEntity caster, InteractionHand hand) {
        ResourceLocation item = ForgeRegistries.ITEMS.getKey(caster.m_21120_(hand).m_41720_());
        try {
            // Rejects the level whose f_46443_ flag is set, because only a server pose is
            // accepted.
            if (caster.m_9236_().f_46443_) throw new IllegalStateException("server pose required");
            LivingEntityPatch patch = EpicFightCapabilities.getEntityPatch(caster, LivingEntityPatch.class);
            if (patch == null || patch.getArmature() == null || patch.getServerAnimator() == null)
                throw new IllegalStateException("Epic Fight server pose unavailable");
            Armature arm = patch.getArmature();
            Joint joint = patch.getParentJointOfHand(hand);
            // If the hand joint is missing, empty or the root joint, the armature's Tool_L or
            // Tool_R joint is used.
            if (joint == null || joint == Joint.EMPTY || joint == arm.rootJoint)
                joint = arm.searchJointByName(hand == InteractionHand.OFF_HAND ? "Tool_L" : "Tool_R");
            if (joint == null || joint == Joint.EMPTY) throw new IllegalStateException("weapon attachment unavailable");
            // Off-hand items never use mesh tips and go straight to the collider.
            Vec3 tip = hand == InteractionHand.MAIN_HAND ? MESH_TIPS.get(item) : null;
            if (tip == null) {
                CapabilityItem capability = patch.getHoldingItemCapability(hand);
                Collider collider = capability == null ? null : capability.getWeaponCollider();
                CompoundTag shape = collider == null ? null : collider.serialize(new CompoundTag());
                // The tip is taken along the collider's -Z axis, one Z extent beyond its center.
                if (shape != null) {
                    // List type 6 reads double entries. For example, center (0,0,-0.5) and size
                    // (0.1,0.1,0.6) give the tip (0,0,-1.1).
                    ListTag center = shape.m_128437_("center", 6), size = shape.m_128437_("size", 6);
                    if (center.size() == 3 && size.size() == 3 && Math.abs(size.m_128772_(2)) > 1.0E-6)
                        tip = new Vec3(center.m_128772_(0), center.m_128772_(1), center.m_128772_(2) - Math.abs(size.m_128772_(2)));
                }
            }
            if (tip == null) tip = trailTip(item);
            // A missing or near-zero tip has no usable direction.
            if (tip == null || tip.m_82556_() < 1.0E-10)
                throw new IllegalStateException("no verified mesh, collider or authored trail tip");

            // The model-space joint pose is carried into world space by the model matrix
            // combined with a 180-degree turn about Y.
            OpenMatrix4f world = new OpenMatrix4f()
                    .rotateDeg(180.0F, Vec3f.Y_AXIS)
                    .mulBack(patch.getModelMatrix(1.0F));
            // The joint's bound transform in the full-tick server pose (partial tick 1.0) is then
            // combined with the world matrix.
            OpenMatrix4f transform = arm.getBoundTransformFor(patch.getServerAnimator().getPose(1.0F), joint).mulFront(world);
            return new Frame(caster.m_20148_(), axis(transform, tip));
        } catch (RuntimeException | LinkageError exception) {
            String key = item + ":" + exception.getMessage();
            if (WARNED.add(key)) ERAnimations.LOGGER.warn(
                    "Weapon direction unavailable for {}: {}; directional effect omitted (no camera fallback)",
                    item, exception.toString());
            // Callers see only `Unavailable`; the cause is reported through the log.
            throw new Unavailable();
        }
    }

    /**
     * Transforms both the tip and f_82478_ and subtracts them, so translation cancels and only the
     * rotated tip offset remains. The result is rejected if its m_82556_ is non-finite or below
     * 1e-10, otherwise it is returned through m_82541_.
     */
    public static Vec3 axis(OpenMatrix4f transform, Vec3 tip) {
        Vec3 direction = OpenMatrix4f.transform(transform, tip).m_82546_(OpenMatrix4f.transform(transform, Vec3.f_82478_));
        if (!Double.isFinite(direction.m_82556_()) || direction.m_82556_() < 1.0E-10)
            throw new IllegalArgumentException("degenerate weapon axis");
        return direction.m_82541_();
    }

    public static boolean available(LivingEntity caster) {
        // Samples fresh each time and ignores any pinned frame; the sampled frame is discarded.
        try { sample(caster); return true; } catch (Unavailable ignored) { return false; }
    }

    /**
     * Saves both thread-locals and restores them in finally, so nested calls unwind correctly even
     * if the body throws.
     */
    public static void with(Frame frame, Runnable body) {
        Frame old = CURRENT.get();
        Boolean release = RELEASE.get();
        CURRENT.set(frame);
        RELEASE.set(true);
        try { body.run(); } finally {
            if (old == null) CURRENT.remove(); else CURRENT.set(old);
            if (release == null) RELEASE.remove(); else RELEASE.set(release);
        }
    }

    public static boolean run(LivingEntity caster, Runnable body) {
        // Only `Unavailable` becomes false; other exceptions still propagate.
        try { body.run(); return true; } catch (Unavailable ignored) { return false; }
    }

    public static final class Unavailable extends RuntimeException {
        /**
         * Suppression and stack traces are disabled, so throwing is cheap.
         */
        private Unavailable() { super("Weapon direction unavailable", null, false, false); }
    }

    private static JsonObject json(String resource) {
        try (InputStream in = WeaponDirection.class.getResourceAsStream(resource)) {
            // Returns null for a missing resource and, through the catch, for any read or parse
            // error.
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception ignored) { return null; }
    }
    private static Map<ResourceLocation, Vec3> meshTips() {
        Map<ResourceLocation, Vec3> result = new HashMap<>();
        JsonObject json = json("/assets/er_animations/weapon_direction_tips.json");
        if (json != null) json.entrySet().forEach(entry -> {
            JsonArray array = entry.getValue().getAsJsonArray();
            // Each value must be an array whose first three entries are the tip components.
            result.put(new ResourceLocation(entry.getKey()), new Vec3(array.get(0).getAsDouble(), array.get(1).getAsDouble(), array.get(2).getAsDouble()));
        });
        return result;
    }
    private static Vec3 trailTip(ResourceLocation item) {
        if (item == null) return null;
        if (TRAIL_TIPS.containsKey(item)) return TRAIL_TIPS.get(item);
        Vec3 tip = null;
        // Reads assets/<namespace>/item_skins/<path>.json; a tip is found only if trail.end_pos
        // has exactly three entries.
        JsonObject skin = json("/assets/" + item.m_135827_() + "/item_skins/" + item.m_135815_() + ".json");
        if (skin != null && skin.has("trail") && skin.getAsJsonObject("trail").has("end_pos")) {
            JsonArray array = skin.getAsJsonObject("trail").getAsJsonArray("end_pos");
            if (array.size() == 3) tip = new Vec3(array.get(0).getAsDouble(), array.get(1).getAsDouble(), array.get(2).getAsDouble());
        }
        TRAIL_TIPS.put(item, tip);
        return tip;
    }
}
