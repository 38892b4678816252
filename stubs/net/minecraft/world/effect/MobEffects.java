// Stand-in for Minecraft MobEffects: the vanilla effects the mod applies (plain; not the real library).
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier.Operation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Holds just five vanilla effects; the real class declares every one.
 */
public final class MobEffects {
    private MobEffects() {}

    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81)
            .m_19472_(Attributes.f_22279_, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, Operation.MULTIPLY_TOTAL));
    /**
     * The modifier amount is 3.0 here, where vanilla gives 0.0 and takes 3 per level from its
     * attack-damage effect class.
     */
    public static final MobEffect f_19600_ = register("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 0x932423)
            .m_19472_(Attributes.f_22281_, "648D7064-6A60-4F59-8ABE-C2C23A6DD7A9", 3.0, Operation.ADDITION));
    public static final MobEffect f_19613_ = register("weakness", new MobEffect(MobEffectCategory.HARMFUL, 0x484D48)
            .m_19472_(Attributes.f_22281_, "22653B89-116E-49DC-9B6B-9971489B5BE5", -4.0, Operation.ADDITION));
    public static final MobEffect f_19614_ = register("poison", new Damaging(0x4E9331, 25, false));
    public static final MobEffect f_19615_ = register("wither", new Damaging(0x352A27, 40, true));

    private static MobEffect register(String id, MobEffect effect) {
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation(id), effect);
        return effect;
    }

    /** Poison (never below 1 health) and wither: 1 damage every interval >> amplifier ticks. */
    private static final class Damaging extends MobEffect {
        private final int interval;
        private final boolean wither;

        Damaging(int color, int interval, boolean wither) { super(MobEffectCategory.HARMFUL, color); this.interval = interval; this.wither = wither; }

        @Override public void m_6742_(LivingEntity entity, int amplifier) {
            if (wither) entity.m_6469_(entity.m_269291_().m_269251_(), 1.0F);
            else if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        }

        @Override public boolean m_6584_(int duration, int amplifier) {
            int every = interval >> amplifier;
            return every <= 0 || duration % every == 0;
        }
    }
}
