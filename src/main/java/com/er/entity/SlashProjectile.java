package com.er.entity;

import com.er.combat.PoiseStanceIntegration;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * A flying slash: each tick it moves along its motion and hurts, once each, the living
 * entities its box passes other than its owner; it ends after its life.
 */
public class SlashProjectile extends Entity {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "er_animations");
    public static final RegistryObject<EntityType<SlashProjectile>> TYPE = ENTITY_TYPES.register("slash",
            () -> EntityType.Builder.<SlashProjectile>m_20704_(SlashProjectile::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.0F).m_20712_("slash"));

    /** Ticks a slash flies unless {@link #withLife} says otherwise. */
    private static final int LIFE = 20;

    private LivingEntity owner;
    /** Size 0 is the small slash; each step widens the hit box by half a block each way. */
    private byte size;
    private float damage;
    /** Look settings for the renderer and impact effects (not rebuilt here). */
    private byte orient;
    private SlashPalette palette;
    private SlashShape shape;
    private float roll = Float.NaN;
    private boolean weaponImpact, gravityPull;
    private boolean sparksOnly;
    private boolean poiseSet;
    private double poise, stance;
    private int life = LIFE, age;
    private final Set<Integer> struck = new HashSet<>();

    public SlashProjectile(EntityType<? extends SlashProjectile> type, Level level) {
        super(type, level);
    }

    public SlashProjectile(Level level, LivingEntity owner, byte size, byte orient,
                           SlashPalette palette, SlashShape shape, float damage) {
        this(TYPE.get(), level);
        this.owner = owner; this.size = size; this.orient = orient;
        this.palette = palette; this.shape = shape; this.damage = damage;
    }

    public void withWeaponImpact() { weaponImpact = true; }

    public void withGravityPull() { gravityPull = true; }

    public void withRoll(float degrees) { roll = degrees; }

    /** Poise and stance multipliers of the external hit each struck target also takes. */
    public SlashProjectile withPoise(double poiseMultiplier, double stanceMultiplier) {
        poiseSet = true; poise = poiseMultiplier; stance = stanceMultiplier;
        return this;
    }

    public SlashProjectile withLife(int ticks) { life = ticks; return this; }

    /** Only the look of a slash: it deals no damage. */
    public void sparksOnly() { sparksOnly = true; }

    @Override public void m_8119_() {
        Vec3 motion = m_20184_();
        // The box swept from here to the next position, so a fast slash skips nothing.
        AABB swept = m_20191_().m_82369_(motion).m_82400_(0.5 * size);
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
        if (!m_9236_().f_46443_ && !sparksOnly) {
            for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class, swept,
                    e -> e != owner && e.m_6084_() && !struck.contains(e.m_19879_()))) {
                struck.add(target.m_19879_());
                if (target.m_6469_(m_269291_().m_269104_(this, owner), damage) && poiseSet)
                    PoiseStanceIntegration.externalHit(target, owner, poise, stance);
            }
        }
        if (++age >= life) m_146870_();
    }
}
