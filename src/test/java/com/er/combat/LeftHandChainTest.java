/*
 * Holds two weapons through the example host and presses the off-hand input, reading which clip
 * each press starts, to check the left-hand chain. The tests cover how a greatsword chain wraps
 * and how a sword chain loops and resets when idle. They also check which weapon a left swing hits
 * with, how a press made during a swing is buffered in LeftHandCombat.PENDING and then replayed or
 * dropped, and when the use key is taken. The presses helper waits through settle between presses,
 * so each press starts from a state where the player may attack.
 */
package com.er.combat;

import static org.junit.jupiter.api.Assertions.*;

import com.er.HostLines;
import com.er.example.ExampleHost;
import com.er.gameasset.LeftHandAnimations;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** The off-hand input in the mixed stance walks the left-hand chain; a buffered press is replayed. */
class LeftHandChainTest {
    /**
     * Both hands are loaded by item id with no tag; the pair held decides the stance.
     */
    private static ExampleHost mixed(String main, String off) {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, main, null);
        host.hold(InteractionHand.OFF_HAND, off, null);
        return host;
    }

    /** Ticks until the player may attack again (at most 200 ticks). */
    private static void settle(ExampleHost host) {
        // The 200-tick bound makes a player stuck in a blocking state fail the assertion instead
        // of hanging the test.
        for (int i = 0; i < 200 && !host.patch().getEntityState().canBasicAttack(); i++) host.tick(1);
        assertTrue(host.patch().getEntityState().canBasicAttack());
    }

    private static List<Object> presses(ExampleHost host, int n) {
        List<Object> clips = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            host.offhand();
            // The clip is read right after the press and before any tick, so the list records what
            // that press started.
            clips.add(HostLines.playing(host));
            settle(host);
        }
        return clips;
    }

    @Test
    void greatswordOffhandChainWrapsToTheFirst() {
        ExampleHost host = mixed("er_animations:broadsword", "er_animations:flamberge");
        // Broadsword in the main hand and flamberge in the off hand give four greatsword autos;
        // the fifth press wraps back to the first.
        assertEquals(List.of(LeftHandAnimations.GS_AUTO1, LeftHandAnimations.GS_AUTO2, LeftHandAnimations.GS_AUTO3,
                LeftHandAnimations.GS_AUTO4, LeftHandAnimations.GS_AUTO1), presses(host, 5));
        // The log must also show that the presses sent the off-hand attack message to the server.
        assertTrue(host.drain().contains("sent OffhandAttackMessage -> server"));
    }

    @Test
    void anOffhandSwingHitsWithTheOffhandWeapon() {
        ExampleHost host = mixed("er_animations:flamberge", "er_animations:flamberge");
        // The attack is read while both hands hold flamberges; after the main hand turns to a
        // broadsword, the single damage line must still carry this value, so the hit used the
        // off-hand weapon.
        float flamberge = (float) host.player.m_21133_(Attributes.f_22281_);
        host.hold(InteractionHand.MAIN_HAND, "er_animations:broadsword", null);
        host.offhand();
        host.drain();
        host.tick(25);
        LivingEntity mob = host.mobs.get(0);
        assertEquals(List.of(String.format("%s took %.2f (player by Tarnished)", mob.m_7755_().getString(), flamberge)),
                HostLines.took(host, mob));
    }

    @Test
    void swordOffhandChainLoopsToTheSecondAndRestartsWhenIdle() {
        ExampleHost host = mixed("er_animations:flamberge", "er_animations:broadsword");
        // After the third auto the sword chain returns to the second, not the first.
        assertEquals(List.of(LeftHandAnimations.SW_AUTO1, LeftHandAnimations.SW_AUTO2, LeftHandAnimations.SW_AUTO3,
                LeftHandAnimations.SW_AUTO2, LeftHandAnimations.SW_AUTO3), presses(host, 5));
        host.tick(61); // past the combo window
        // After the idle gap the next press starts again at the first auto.
        assertEquals(List.of(LeftHandAnimations.SW_AUTO1), presses(host, 1));
    }

    @Test
    void pressWhileSwingingFiresAfterTheClipUnlessItLapses() {
        ExampleHost host = mixed("er_animations:broadsword", "er_animations:flamberge");
        host.offhand();
        host.offhand(); // at once: buffered, but the swing blocks for longer than the buffer
        // The second press waits in PENDING under the player's UUID.
        assertTrue(LeftHandCombat.PENDING.containsKey(host.player.m_20148_()));
        int blocked = 0;
        // Counts the ticks the first swing blocks attacks; more than 15 shows that the block
        // outlasts the buffer.
        for (; !host.patch().getEntityState().canBasicAttack(); blocked++) host.tick(1);
        assertTrue(blocked > 15, "blocked " + blocked);
        // One tick after the block ends, the buffered press has lapsed and been removed without
        // starting the second auto.
        host.tick(1);
        assertFalse(LeftHandCombat.PENDING.containsKey(host.player.m_20148_()));
        assertNotEquals(LeftHandAnimations.GS_AUTO2, HostLines.playing(host));

        // A fresh press now plays the second auto, so the lapsed press did not advance the chain.
        host.offhand();
        assertEquals(LeftHandAnimations.GS_AUTO2, HostLines.playing(host));
        // Waiting blocked - 5 ticks puts the next press about five ticks before the player may
        // attack again; with blocked at 20, for example, that is 15 ticks in.
        host.tick(blocked - 5);
        host.offhand(); // late in the swing: replayed once the player can attack
        // The replay is given up to 10 ticks to start the third auto, after which PENDING must be
        // empty.
        for (int i = 0; i < 10 && HostLines.playing(host) != LeftHandAnimations.GS_AUTO3; i++) host.tick(1);
        assertEquals(LeftHandAnimations.GS_AUTO3, HostLines.playing(host));
        assertFalse(LeftHandCombat.PENDING.containsKey(host.player.m_20148_()));
    }

    @Test
    void useKeyIsLeftAloneOutsideTheMixedStance() {
        ExampleHost host = mixed("er_animations:flamberge", "er_animations:zweihander"); // powerstance
        // This is the main-hand use-key event; in powerstance it must stay uncancelled and send no
        // off-hand message.
        var key = new InputEvent.InteractionKeyMappingTriggered(false, true, InteractionHand.MAIN_HAND);
        MinecraftForge.EVENT_BUS.post(key);
        assertFalse(key.isCanceled());
        assertTrue(host.drain().stream().noneMatch(s -> s.contains("OffhandAttackMessage")));
        // Mixed, but in vanilla mode the server plays nothing; the key is still taken.
        host.hold(InteractionHand.OFF_HAND, "er_animations:broadsword", null);
        host.patch().setPlayerMode(PlayerPatch.PlayerMode.VANILLA);
        key = new InputEvent.InteractionKeyMappingTriggered(false, true, InteractionHand.MAIN_HAND);
        MinecraftForge.EVENT_BUS.post(key);
        assertTrue(key.isCanceled());
        assertNull(HostLines.playing(host));
    }
}
