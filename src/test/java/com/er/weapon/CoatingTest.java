/*
 * Measures what a coating applied with /ercoat does to a broadsword hit by comparing it with an
 * uncoated hit. It then follows a coating's lifetime through WeaponCoatings, the automatic recoat
 * of a weapon tagged with the glintstone property, and the refusal on a greataxe.
 */
package com.er.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.er.HostLines;
import com.er.config.ERConfig;
import com.er.example.ExampleHost;
import com.er.status.ERMobEffects;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** /ercoat, the coating's flat damage, blade tax and buildup, expiry and the automatic rotation. */
class CoatingTest {
    private static final String SWORD = "er_animations:broadsword";

    /**
     * After the swing every entity gets 99.5 fire buildup, so only a hit that itself carried fire
     * buildup pushes its target over the threshold. The 30 ticks let any proc and burn land, and
     * the result is the total health the first mob lost.
     */
    private static float hitOnFirstMob(ExampleHost host) {
        float hp = host.mobs.get(0).m_21223_();
        assertTrue(host.attack());
        host.command("/erstatus fire 99.5 @e");
        host.tick(30);
        return hp - host.mobs.get(0).m_21223_();
    }

    @Test
    void aFireCoatingAddsFlatDamagePaysTheBladeTaxAndBuildsUpFire() {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, SWORD, null);
        float bare = hitOnFirstMob(host);
        assertFalse(host.mobs.get(0).m_21023_(ERMobEffects.BURN.get()));

        host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, SWORD, null);
        assertEquals(1, host.command("/ercoat fire"));
        float coated = hitOnFirstMob(host);
        assertTrue(host.mobs.get(0).m_21023_(ERMobEffects.BURN.get()), "the coated hit built up no fire");
        // The second mob got the same 99.5 but was not hit, so its lack of burn shows the buildup
        // came from the coated swing.
        assertFalse(host.mobs.get(1).m_21023_(ERMobEffects.BURN.get()));
        // the fire proc's own damage follows the hit; the hit alone is the first damage line
        assertEquals((bare + WeaponCoatings.Kind.FIRE.damage) * ERConfig.bladeShare(), firstHit(host, coated), 1e-4);
    }

    /**
     * Reads the third space-separated word of the first damage line logged for the mob as that
     * hit's amount. With no such line it falls back to the total loss.
     */
    private static float firstHit(ExampleHost host, float total) {
        return HostLines.took(host, host.mobs.get(0)).stream().map(s -> Float.parseFloat(s.split(" ")[2]))
                .findFirst().orElse(total);
    }

    @Test
    void aCoatingExpiresAndANaturalWakeRecoatsOnRotation() {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, SWORD, null);
        host.command("/ercoat frost");
        ItemStack held = host.player.m_21205_();
        // The coating lasts exactly DURATION ticks: it is active one tick before and inactive on
        // the tick it reaches DURATION.
        host.tick(WeaponCoatings.DURATION - 1);
        assertTrue(WeaponCoatings.active(held));
        host.tick(1);
        assertFalse(WeaponCoatings.active(held));
        host.tick(WeaponCoatings.INTERVAL);
        assertFalse(WeaponCoatings.active(held), "a weapon without a natural wake recoated");

        // The glintstone tag gives a natural wake. One tick after the weapon is held, the rotation
        // applies a coating that reports model 9 and is not marked manual.
        host.hold(InteractionHand.MAIN_HAND, SWORD, "{\"er_property\":\"glintstone\"}");
        held = host.player.m_21205_();
        host.tick(1);
        long now = host.level.m_46467_();
        assertEquals(9f, WeaponCoatings.model(held, now));
        assertFalse(WeaponCoatings.manual(held));
        host.tick(WeaponCoatings.DURATION);
        assertEquals(0f, WeaponCoatings.model(held, host.level.m_46467_()));
        // The coating ends after DURATION and returns once INTERVAL ticks have passed since it
        // began.
        host.tick(WeaponCoatings.INTERVAL - WeaponCoatings.DURATION);
        assertEquals(9f, WeaponCoatings.model(held, host.level.m_46467_()), "the rotation did not recoat");
    }

    @Test
    void anIneligibleWeaponCannotBeCoated() {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, "er_animations:greataxe", null);
        // Coating fails with result 0 and an error line, and the greataxe stays uncoated.
        assertEquals(0, host.command("/ercoat fire"));
        assertTrue(host.drain().contains("ERR This weapon cannot be coated."));
        assertFalse(WeaponCoatings.active(host.player.m_21205_()));
    }
}
