/*
 * Checks hits from weapons whose er_property tag or traits add effects. It covers buildup from a
 * property and a trait on one swing, strength granted by raw when hit and by sharp on a dodge, and
 * the colossus heavy bonus stacking with vulnerable. It also covers the occult Rally pool, which
 * turns the player's own strikes into healing under a cooldown.
 */
package com.er.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.er.HostLines;
import com.er.example.ExampleHost;
import com.er.gameasset.GreatswordAnimations;
import com.er.status.ERMobEffects;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;


/** Hits by a weapon with a property, trait or power, and Rally. */
class WeaponHitTest {
    @Test
    void aPropertyAndATraitBuildUpTheirStatusesOnOneHit() {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, "er_animations:flamberge", "{\"er_property\":\"frenzy\"}");
        // As with coatings, the 99.5 buildup after the swing only procs where the hit itself added
        // buildup.
        assertTrue(host.attack());
        host.command("/erstatus madness 99.5 @e");
        host.command("/erstatus bleeding 99.5 @e");
        host.tick(30);
        LivingEntity hit = host.mobs.get(0);
        assertTrue(hit.m_21023_(ERMobEffects.BLEED_WOUND.get()), "the cutting trait built up no bleeding");
        assertTrue(host.level.log.stream().anyMatch(s -> s.startsWith("particle dust( 9.529E-1  6.902E-1  1.882E-1)x1.0 x16")),
                "frenzy built up no madness");
        // Mob 1 got the same buildup without being hit, so it has no bleed wound.
        assertFalse(host.mobs.get(1).m_21023_(ERMobEffects.BLEED_WOUND.get()));
    }

    @Test
    void rawStrengthensWhenHitSharpOnADodge() {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, "er_animations:broadsword", "{\"er_property\":\"raw\"}");
        host.player.m_6469_(host.player.m_269291_().m_269333_(host.mobs.get(0)), 2f);
        assertTrue(host.player.m_21023_(MobEffects.f_19600_));

        host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, "er_animations:broadsword", "{\"er_property\":\"sharp\"}");
        // Five quiet ticks grant no strength, so the effect below comes from the dodge.
        host.tick(5);
        assertFalse(host.player.m_21023_(MobEffects.f_19600_));
        host.dodge();
        host.tick(1);
        assertTrue(host.player.m_21023_(MobEffects.f_19600_));
    }

    @Test
    void colossusHeavyBonusAddsToVulnerable() {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, "er_animations:greatsword_of_serpent_hunting", null);
        host.command("/erstatus frostbite 100 @e");
        host.tick(20);
        host.drain();
        host.play(GreatswordAnimations.HEAVY_ATTACK.registryName().toString(), 0);
        host.tick(40);
        // the heavy clip deals the attack damage as it is (no damage modifier)
        float base = (float) host.player.m_21133_(Attributes.f_22281_);
        LivingEntity mob = host.mobs.get(0);
        // Exactly one damage line is expected, at base × 1.35. Taken with vulnerable's 15%, the
        // heavy bonus adds 20% to the same sum rather than multiplying, since 1.15 × 1.20 would
        // give 1.38.
        assertEquals(List.of(String.format("%s took %.2f (player by Tarnished)", mob.m_7755_().getString(), base * 1.35f)),
                HostLines.took(host, mob));
    }

    @Test
    void rallyRestoresFromOwnStrikesWithACooldown() {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, "er_animations:broadsword", "{\"er_property\":\"occult\"}");
        // Taking 10 from the first mob fills the pool to 10 and sends a pool message.
        host.player.m_6469_(host.player.m_269291_().m_269333_(host.mobs.get(0)), 10f);
        assertEquals(10.0, OccultPool.remaining(host.player), 1e-6);
        assertTrue(host.drain().stream().anyMatch(s -> s.startsWith("sent OccultPoolMessage")));
        float[] restored = new float[3];
        for (int i = 0; i < 3; i++) {
            float hp = host.player.m_21223_();
            host.mobs.get(i).m_6469_(host.player.m_269291_().m_269075_(host.player), 2f);
            restored[i] = host.player.m_21223_() - hp;
            // The second strike comes one tick after the first, inside the cooldown, so it
            // restores nothing. The third waits the full cooldown and restores 0.5.
            host.tick(i == 0 ? 1 : OccultPool.RESTORE_CD_TICKS);
        }
        assertArrayEquals(new float[] {1f, 0f, 0.5f}, restored, 1e-4f);
        // The pool falls by what was restored, 10 − 1 − 0.5 = 8.5, and is empty once
        // DURATION_TICKS have passed.
        assertEquals(8.5, OccultPool.remaining(host.player), 1e-4);
        host.tick(OccultPool.DURATION_TICKS);
        assertEquals(0.0, OccultPool.remaining(host.player));
    }
}
