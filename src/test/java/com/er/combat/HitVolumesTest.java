/*
 * Drives the example host through swings, clip plays and client ticks, and reads the damage lines
 * it logs for each mob to check three hit volumes. These are the reach ring of a coated blade, the
 * longer box of a grown serpent-hunting heavy, and the push that keeps the local player out of
 * another player's body. Each test boots its own host and places mobs along +Z. hitsOver drains
 * earlier lines before it ticks, so only hits inside the window are counted.
 */
package com.er.combat;

import static org.junit.jupiter.api.Assertions.*;

import com.er.HostLines;
import com.er.config.ERConfig;
import com.er.example.ExampleHost;
import com.er.weapon.ColossusStage;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import org.junit.jupiter.api.Test;

/** The elemental reach ring, colossus growth and player body collision. */
class HitVolumesTest {

    /** Damage lines the host saw for one mob over n ticks. */
    private static List<String> hitsOver(ExampleHost host, LivingEntity mob, int ticks) {
        // Draining first drops lines left by earlier swings or commands, so the list returned
        // below holds only what these ticks produced.
        host.drain();
        host.tick(ticks);
        return HostLines.took(host, mob);
    }

    @Test
    void aCoatedSwingStrikesJustPastTheBladeWithTheReachShareOncePerPhase() {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, "er_animations:bastard_sword", null);
        LivingEntity inside = host.mobs.get(0), past = host.mobs.get(1), far = host.mobs.get(2);
        past.m_6034_(0, 0, 3.0);                                  // the resting blade ends at 2.38
        far.m_6034_(0, 0, 4.0);                                   // beyond the 1-block reach as well
        // The same swing runs twice: first uncoated, as the baseline that must strike nothing past
        // the blade, then after /ercoat holy.
        for (String coat : new String[] {null, "holy"}) {
            if (coat != null) host.command("/ercoat " + coat);
            // The attack value is read in each pass after the coat command, so the expected ring
            // damage uses the value in effect for that swing.
            float attack = (float) host.player.m_21133_(Attributes.f_22281_);
            assertTrue(host.attack());
            List<String> pastHits = hitsOver(host, past, 30);
            if (coat == null) {
                assertEquals(List.of(), pastHits, "no coating, no ring");
                continue;
            }
            // Exactly one line is expected, worth attack × reachShare at two decimals; attack 7
            // with a share of 0.5, for example, would read 3.50. A second strike in the same 30
            // ticks would lengthen the list and fail.
            assertEquals(List.of(String.format("%s took %.2f (player by Tarnished)", past.m_7755_().getString(),
                    attack * ERConfig.reachShare())), pastHits, "one strike in the phase");
        }
        // The mob at 4.0 is still at 20 health, so neither pass reached it.
        assertEquals(20F, far.m_21223_());
        // The mob inside the blade is left to the swing itself, so it is only checked for having
        // lost health, not for a ring line.
        assertTrue(inside.m_21223_() < 20F, "the blade's own target is left to the swing");
    }

    /** Each play of a clip starts a fresh struck set: the same heavy played again strikes again. */
    @Test
    void aReplayedClipsRingStrikesAgain() {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, "er_animations:bastard_sword", null);
        host.command("/ercoat frost");
        LivingEntity past = host.mobs.get(1);
        past.m_6034_(0, 0, 3.0);
        // The same heavy is played twice; if the struck set carried over from the first play, the
        // second would log no hit on the mob past the blade.
        for (int play = 1; play <= 2; play++) {
            host.play("er_animations:biped/greatsword/heavy_attack", -1);
            assertEquals(1, hitsOver(host, past, 25).size(), "play " + play);
        }
    }

    @Test
    void aSerpentHuntingHeavyStrikesWithTheGrownBox() {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, "er_animations:greatsword_of_serpent_hunting", null);
        LivingEntity grownReach = host.mobs.get(1);
        // At 5.0 the mob lies beyond the resting box, so only the grown box can reach it.
        grownReach.m_6034_(0, 0, 5.0);
        assertTrue(host.attack());
        assertEquals(List.of(), hitsOver(host, grownReach, 30), "at rest the box ends at 2.38");
        // The heavy is played with 16 charge ticks; one tick later the stage must already be the
        // serpent growth's maximum before the hit window opens.
        host.play("er_animations:biped/greatsword/heavy_attack", 16);
        host.tick(1);
        assertEquals(ColossusStage.Growth.SERPENT.max(), ColossusStage.of(host.patch()));
        assertEquals(1, hitsOver(host, grownReach, 20).size());
    }

    @Test
    void theLocalPlayerIsPushedOutOfAnotherPlayersBodyEachClientTick() {
        ExampleHost host = ExampleHost.boot();
        // The level is held as client, with two players only 0.2 apart on X so that their bodies
        // overlap.
        Level client = new Level(true);
        Player me = new Player(client, "me"), other = new Player(client, "other");
        other.m_6034_(0.2, 0, 0);
        client.m_7967_(me);
        client.m_7967_(other);
        // Makes the test's player the local one; the finally block puts the host's player back for
        // later tests.
        Minecraft.m_91087_().f_91074_ = me;
        try {
            List<VoxelShape> none = List.of();
            // For the local player the shapes gain one entry, the other body; for the host's
            // player the very same empty list comes back.
            assertEquals(1, PlayerBodyCollision.movementShapes(me, me.m_20191_(), none).size(), "the mixin's shapes");
            assertSame(none, PlayerBodyCollision.movementShapes(host.player, host.player.m_20191_(), none));
            // The START phase moves nothing; only the END phase pushes the local player from 0 to
            // -0.2, away from the other at +0.2.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            assertEquals(0.0, me.m_20185_());
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            assertEquals(-0.2, me.m_20185_(), 1e-9);
        } finally {
            Minecraft.m_91087_().f_91074_ = host.player;
        }
    }
}
