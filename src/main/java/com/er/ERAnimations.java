package com.er;

import com.er.combat.BodyCollisionTick;
import com.er.combat.ElementalReach;
import com.er.combat.LeftHandReplay;
import com.er.combat.PoiseStanceIntegration;
import com.er.config.ERConfig;
import com.er.entity.SlashProjectile;
import com.er.gameasset.ERAnimationSets;
import com.er.gameasset.ERWeapons;
import com.er.particle.ERParticles;
import com.er.registry.ERItems;
import com.er.status.ERMobEffects;
import com.er.status.ERNetwork;
import com.er.status.OffhandInput;
import com.er.status.StatusEvents;
import com.er.weapon.CoatingEvents;
import com.er.weapon.SlashFiring;
import com.er.weapon.TachiStats;
import com.er.weapon.WeaponPropertyEvents;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's start: constructed by Forge's loader, it joins every register, the config, the network
 * channel and the event handlers to the host.
 */
@Mod("er_animations")
public final class ERAnimations {
    public static final Logger LOGGER = LoggerFactory.getLogger("er_animations");

    public ERAnimations() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ERItems.ITEMS.register(modBus);
        ERMobEffects.register(modBus);
        ERParticles.PARTICLES.register(modBus);
        SlashProjectile.ENTITY_TYPES.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ERConfig.SPEC);
        ERNetwork.register();
        // Epic Fight's registration events: the clip sets first, then the weapon presets that list them.
        modBus.register(ERAnimationSets.class);
        modBus.register(ERWeapons.class);
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(PoiseStanceIntegration::registerFlatMultipliers));
        for (Class<?> handlers : new Class<?>[] {CoatingEvents.class, WeaponPropertyEvents.class, StatusEvents.class,
                SlashFiring.class, TachiStats.class, ElementalReach.class, LeftHandReplay.class})
            MinecraftForge.EVENT_BUS.register(handlers);
        // The client's side: the off-hand attack input and the local player's body collision.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            MinecraftForge.EVENT_BUS.register(OffhandInput.class);
            MinecraftForge.EVENT_BUS.register(BodyCollisionTick.class);
        }
    }
}
