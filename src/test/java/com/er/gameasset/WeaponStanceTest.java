/*
 * Boots a fresh ExampleHost per case, puts named items into the hands and checks what the player
 * ends up with: the attack damage and speed a tachi gives, which of mixed stance or powerstance a
 * hand pair triggers, the style the main-hand capability reports, and the first clip an attack
 * plays. holding is the setup step and style the probe. Stance checks go through MixedStance and
 * Powerstance, and clip checks read HostLines.playing after host.attack() returns true.
 */
package com.er.gameasset;

import static org.junit.jupiter.api.Assertions.*;

import com.er.HostLines;
import com.er.combat.MixedStance;
import com.er.combat.Powerstance;
import com.er.config.ERConfig;
import com.er.example.ExampleHost;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

import yesman.epicfight.world.capabilities.item.CapabilityItem.Styles;

/** Tachi stats, and powerstance and mixed stance picking the style, through the host. */
class WeaponStanceTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND, OFF = InteractionHand.OFF_HAND;

    /**
     * The off hand is only filled when off is non-null, so a single-blade case leaves it as boot
     * left it. The third hold argument, a JSON tag string elsewhere, is null here.
     */
    private static ExampleHost holding(String main, String off) {
        ExampleHost host = ExampleHost.boot();
        host.hold(MAIN, main, null);
        if (off != null) host.hold(OFF, off, null);
        return host;
    }

    /**
     * Returns Object because the answer is compared against both Styles values and
     * ERWeapons.Stance.POWERSTANCE.
     */
    private static Object style(ExampleHost host) {
        return host.patch().getHoldingItemCapability(MAIN).getStyle(host.patch());
    }

    @Test
    void tachiShowsConfigDamageAndSpeedOne() {
        ExampleHost host = holding("er_animations:bloodhounds_fang", null);
        // Expected damage is the base 1 plus the configured tachi damage, so a config change moves
        // this check with it. Speed is pinned at exactly 1.0.
        assertEquals(1 + ERConfig.tachiAttackDamage(), host.player.m_21133_(Attributes.f_22281_), 1e-6);
        assertEquals(1.0, host.player.m_21133_(Attributes.f_22283_), 1e-6);
    }

    @Test
    void theGreatKatanaIsATachi() {
        // Dismounter is a great katana (a tachi that is a greatsword): iron 2 + 7 on the base 1.
        ExampleHost host = holding("er_animations:dismounter", null);
        assertEquals(10.0, host.player.m_21133_(Attributes.f_22281_), 1e-6);
    }

    @Test
    void swordWithGreatswordOffhandIsMixedAndPlaysOneHanded() {
        ExampleHost host = holding("er_animations:broadsword", "er_animations:flamberge");
        assertTrue(MixedStance.isActive(host.player));
        assertFalse(Powerstance.isDualWielding(host.patch()));
        // The mixed pair reports ONE_HAND, so the attack plays the one-handed sword opener rather
        // than a greatsword clip.
        assertEquals(Styles.ONE_HAND, style(host));
        assertTrue(host.attack());
        assertEquals(SwordAnimations.OH_AUTO1, HostLines.playing(host));
    }

    @Test
    void twoGreatswordsArePowerstanceAndPlayItsCombo() {
        ExampleHost host = holding("er_animations:flamberge", "er_animations:zweihander");
        assertTrue(Powerstance.isDualWielding(host.patch()));
        assertFalse(MixedStance.isActive(host.player));
        assertEquals(ERWeapons.Stance.POWERSTANCE, style(host));
        assertTrue(host.attack());
        assertEquals(GreatswordAnimations.PS_AUTO1, HostLines.playing(host));
    }

    @Test
    void stanceRulesForGreataxesStockWeaponsAndOneBlade() {
        // One category, but only one hand a greataxe: mixed, never powerstance.
        ExampleHost host = holding("er_animations:greataxe", "er_animations:flamberge");
        assertTrue(MixedStance.isActive(host.player));
        assertFalse(Powerstance.isDualWielding(host.patch()));
        // Two greataxes pair up.
        host.hold(OFF, "er_animations:crescent_moon_axe", null);
        assertTrue(Powerstance.isDualWielding(host.patch()));
        // A stock sword is no part of either stance, in either hand.
        host.hold(MAIN, "minecraft:iron_sword", null);
        assertFalse(MixedStance.isActive(host.player));
        assertFalse(Powerstance.isDualWielding(host.patch()));
        // One blade alone is held two-handed.
        host = holding("er_animations:flamberge", null);
        assertEquals(Styles.TWO_HAND, style(host));
        assertTrue(host.attack());
        assertEquals(GreatswordAnimations.AUTO1, HostLines.playing(host));
    }
}
