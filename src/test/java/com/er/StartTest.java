package com.er;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.epicfightaddon.api.PoiseAttackMultipliers;
import com.er.config.ERConfig;
import com.er.example.ExampleHost;
import com.er.gameasset.GreataxeAnimations;
import com.er.registry.ERItems;
import com.er.status.ERMobEffects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** J1: the mod, constructed and started by the host as Forge's loader would, is joined to it. */
class StartTest {
    @Test
    void theStartRegistersEveryPartAndItsHandlersAnswer() {
        ExampleHost host = ExampleHost.boot();
        assertSame(ERMobEffects.BLEED_WOUND.get(), ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("er_animations:bleed_wound")));
        assertEquals(new ResourceLocation("er_animations:zweihander"), ForgeRegistries.ITEMS.getKey(ERItems.ZWEIHANDER.get()));
        assertSame(ERConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        assertEquals(0.72, PoiseAttackMultipliers.get(GreataxeAnimations.AUTO2.registryName()));

        host.hold(InteractionHand.MAIN_HAND, "er_animations:zweihander", null);
        assertEquals(1, host.command("/ercoat fire"));
        host.hold(InteractionHand.MAIN_HAND, "air", null);
        assertEquals(0, host.command("/ercoat fire"));
        assertTrue(host.drain().contains("ERR This weapon cannot be coated."));

        LivingEntity mob = host.mobs.get(0);
        mob.m_7292_(new MobEffectInstance(ERMobEffects.VULNERABLE.get(), 100, 0));
        mob.m_6469_(mob.m_269291_().m_269264_(), 10.0F);
        assertEquals(20.0F - 11.5F, mob.m_21223_(), 1.0E-4F);
    }
}
