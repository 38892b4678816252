/*
 * Boots the example host and checks that the mod's start left its parts where Forge reads them.
 * The bleed-wound effect and the zweihander item must sit in Forge's registries under their
 * er_animations ids, and the mod's config spec must be the common config of the loading context.
 */
package com.er;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.er.config.ERConfig;
import com.er.example.ExampleHost;
import com.er.registry.ERItems;
import com.er.status.ERMobEffects;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** The mod, constructed and started by the host as Forge's loader would, is joined to it. */
class StartTest {
    @Test
    void theStartRegistersEveryPart() {
        // These lookups read global Forge state, so they only pass after boot has run the mod's
        // construction and start.
        ExampleHost.boot();
        assertSame(ERMobEffects.BLEED_WOUND.get(), ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("er_animations:bleed_wound")));
        assertEquals(new ResourceLocation("er_animations:zweihander"), ForgeRegistries.ITEMS.getKey(ERItems.ZWEIHANDER.get()));
        assertSame(ERConfig.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
    }
}
