package com.er.status;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Ailment effects. vulnerable / cursed / bleed_wound / death_wound are
 * marker effects ({@link Marker}) read by the status hooks; burn and
 * destined_death deal their own ticking damage.
 */
public final class ERMobEffects {
    private ERMobEffects() {}

    /**
     * Every effect id below lives under this namespace, e.g. er_animations:bleed_wound.
     */
    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "er_animations");

    /** Halves healing received by the bearer. */
    public static final RegistryObject<MobEffect> BLEED_WOUND =
            EFFECTS.register("bleed_wound",
                    () -> new Marker(MobEffectCategory.HARMFUL, 0xB01030));

    /** +15%/amp incoming damage. */
    public static final RegistryObject<MobEffect> VULNERABLE =
            EFFECTS.register("vulnerable",
                    () -> new Marker(MobEffectCategory.HARMFUL, 0x5A82D6));

    /** +15%/amp incoming damage. */
    public static final RegistryObject<MobEffect> CURSED =
            EFFECTS.register("cursed",
                    () -> new Marker(MobEffectCategory.HARMFUL, 0x9A55C9));

    /** Searing flames — ticking fire damage; dodging clears it. */
    public static final RegistryObject<MobEffect> BURN =
            EFFECTS.register("burn",
                    () -> new Burn(MobEffectCategory.HARMFUL, 0xFF6A00));

    /** Death: no healing at all. */
    public static final RegistryObject<MobEffect> DEATH_WOUND =
            EFFECTS.register("death_wound",
                    () -> new Marker(MobEffectCategory.HARMFUL, 0x8E102D));

    /** Destined death: ticking magic damage + black/red flame aura. */
    public static final RegistryObject<MobEffect> DESTINED_DEATH =
            EFFECTS.register("destined_death",
                    () -> new DestinedDeath());

    /** Inert marker — the system reads it by hook. */
    private static final class Marker extends MobEffect {
        /**
         * Overrides nothing, so the effect does nothing by itself; StatusEvents checks for its
         * presence.
         */
        private Marker(MobEffectCategory c, int color) { super(c, color); }
    }

    /** The doom itself: 5 magic damage once a second, server-side. */
    private static final class DestinedDeath extends MobEffect {
        private DestinedDeath() { super(MobEffectCategory.HARMFUL, 0xAE1731); }

        @Override
        public void m_6742_(net.minecraft.world.entity.LivingEntity entity, int amp) {
            if (!entity.m_9236_().f_46443_)
                entity.m_6469_(entity.m_269291_().m_269425_(), 5.0f);
        }

        @Override
        public boolean m_6584_(int duration, int amp) {
            // Fires when the remaining duration is 1 more than a multiple of 20. The 80-tick DEATH
            // proc therefore hits at 61, 41, 21 and 1, four hits or 20 damage in all, with the
            // last hit on the final tick.
            return duration % 20 == 1;
        }
    }

    /** DOT — every 8 ticks: set alight for a second + 2 magic damage. */
    private static final class Burn extends MobEffect {
        private Burn(MobEffectCategory c, int color) { super(c, color); }

        @Override
        public void m_6742_(net.minecraft.world.entity.LivingEntity entity, int amp) {
            if (!entity.m_9236_().f_46443_) {
                entity.m_20254_(1);
                entity.m_6469_(entity.m_269291_().m_269425_(), 2.0f);
            }
        }

        @Override
        public boolean m_6584_(int duration, int amp) {
            // A duration that is a multiple of 8 fires on its first tick; a 100-tick burn hits at
            // 96, 88, … 8, twelve times.
            return duration % 8 == 0;
        }
    }

    /**
     * Must be given the mod bus before registration runs; until then the RegistryObject fields
     * above throw on get().
     */
    public static void register(IEventBus modBus) {
        EFFECTS.register(modBus);
    }
}
