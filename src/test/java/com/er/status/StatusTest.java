/*
 * Drives the /erstatus command on freshly booted hosts, then reads the first mob's effects, its
 * health and the level log. It checks each status proc, the per-type immunity after a proc, damage
 * taken under vulnerable and cursed, healing under the wound effects, and the ticking of burn and
 * destined death. Buildup is pushed with @e, and host.tick advances the world so procs and timed
 * effects resolve.
 */
package com.er.status;

import static org.junit.jupiter.api.Assertions.*;

import com.er.example.ExampleHost;

import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

/** /erstatus, the nine procs and immunity, and the status effects. */
class StatusTest {
    /**
     * Clears the invulnerable time first so the hit is not swallowed by an earlier one, then
     * returns the health actually lost, which exposes any multiplier the effects apply.
     */
    private static float hurt(LivingEntity e, float amount) {
        float before = e.m_21223_();
        e.f_19802_ = 0;
        e.m_6469_(e.m_269291_().m_269264_(), amount);
        return before - e.m_21223_();
    }

    @Test
    void eachStatusAtItsThresholdProcsOnTheTarget() {
        // Each predicate tells a proc apart by its trace on a mob starting at 20 health: 13 means
        // 7 proc damage (bleeding, frostbite, madness), and 16 means lightning's 4.
        Map<String, Predicate<LivingEntity>> procs = Map.of(
                "bleeding", e -> e.m_21023_(ERMobEffects.BLEED_WOUND.get()) && e.m_21223_() == 13f,
                "frostbite", e -> e.m_21023_(ERMobEffects.VULNERABLE.get()) && e.m_21223_() == 13f,
                "poison", e -> e.m_21023_(MobEffects.f_19614_) && e.m_21023_(MobEffects.f_19613_),
                "fire", e -> e.m_21023_(ERMobEffects.BURN.get()) && e.m_6060_(),
                "dark", e -> e.m_21023_(MobEffects.f_19615_) && e.m_21124_(ERMobEffects.CURSED.get()).m_19564_() == 1,
                "lightning", e -> e.m_21223_() == 16f,
                "madness", e -> e.m_21223_() == 13f,
                "sleep", e -> e.m_21023_(MobEffects.f_19597_),
                "death", e -> e.m_21023_(ERMobEffects.DESTINED_DEATH.get()) && e.m_21023_(ERMobEffects.DEATH_WOUND.get()));
        procs.forEach((type, proc) -> {
            ExampleHost host = ExampleHost.boot();
            // 99.9 stays below the threshold, so the predicate must still fail. Adding 1 more,
            // 100.9 in all, crosses it and must proc one tick later.
            assertEquals(4, host.command("/erstatus " + type + " 99.9 @e"));
            host.tick(1);
            assertFalse(proc.test(host.mobs.get(0)), type + " procs below the threshold");
            host.command("/erstatus " + type + " 1 @e");
            host.tick(1);
            assertTrue(proc.test(host.mobs.get(0)), type + " did not proc: " + host.look());
            host.tick(25); // lets a lightning burst run out before the next world
        });
        ExampleHost host = ExampleHost.boot();
        // An unknown type affects nothing (result 0), and the error echoes the name upper-cased,
        // followed by the list of valid types.
        assertEquals(0, host.command("/erstatus nonsense 10 @e"));
        assertTrue(host.drain().stream().anyMatch(s -> s.startsWith("ERR Unknown status 'NONSENSE': [BLEEDING,")));
    }

    @Test
    void aProcHoldsItsTypeOffForTheImmunityWindow() {
        ExampleHost host = ExampleHost.boot();
        LivingEntity mob = host.mobs.get(0);
        host.command("/erstatus bleeding 100 @e");
        host.tick(20);
        // A buildup of 100 on its own procs bleeding, taking 20 health down to 13.
        assertEquals(13f, mob.m_21223_());
        host.command("/erstatus bleeding 100 @e");
        host.tick(1);
        assertEquals(13f, mob.m_21223_(), "bleeding procced during its immunity");
        // Immunity is per type, so sleep still procs while bleeding is held off.
        host.command("/erstatus sleep 300 @e");
        host.tick(1);
        assertTrue(mob.m_21023_(MobEffects.f_19597_), "immunity held off another type");
        // Once the full bleeding immunity has passed, the same 100 buildup procs again for another
        // 7.
        host.tick(StatusType.BLEEDING.immunityTicks());
        float hp = mob.m_21223_();
        host.command("/erstatus bleeding 100 @e");
        host.tick(1);
        assertEquals(hp - 7f, mob.m_21223_(), 1e-4, "bleeding did not proc after its immunity");
    }

    @Test
    void vulnerableAndCursedAddUpAndWoundsCutHealing() {
        ExampleHost host = ExampleHost.boot();
        LivingEntity mob = host.mobs.get(0);
        assertEquals(10f, hurt(mob, 10f), 1e-4);
        host.command("/erstatus frostbite 100 @e");
        host.tick(20);
        mob.m_21153_(20f);
        // Vulnerable turns 10 into 11.5 (+15%). With cursed at amplifier 1 as well, the same hit
        // becomes 14.5, one combined +45%.
        assertEquals(11.5f, hurt(mob, 10f), 1e-4);
        mob.m_21153_(20f);
        mob.m_7292_(new MobEffectInstance(ERMobEffects.CURSED.get(), 100, 1));
        assertEquals(14.5f, hurt(mob, 10f), 1e-4);

        host.command("/erstatus bleeding 100 @e");
        host.tick(1);
        // From 10 health a heal of 4 lands as 2, giving 12. Once death_wound is added, the same
        // heal adds nothing.
        mob.m_21153_(10f);
        mob.m_5634_(4f);
        assertEquals(12f, mob.m_21223_(), 1e-4, "bleed_wound halves healing");
        mob.m_7292_(new MobEffectInstance(ERMobEffects.DEATH_WOUND.get(), 100, 0));
        mob.m_5634_(4f);
        assertEquals(12f, mob.m_21223_(), 1e-4, "death_wound stops healing before bleed_wound halves it");
    }

    @Test
    void burnAndDestinedDeathTickAndADodgePutsOutTheBurn() {
        ExampleHost host = ExampleHost.boot();
        host.command("/erstatus fire 200 @e");
        host.tick(1);
        LivingEntity mob = host.mobs.get(0);
        float hp = mob.m_21223_();
        host.tick(40);
        assertTrue(mob.m_21223_() < hp, "burn dealt no damage");
        // The dodge clears burn and fire from the player only; the mob keeps its burn.
        host.dodge();
        host.tick(1);
        assertFalse(host.player.m_21023_(ERMobEffects.BURN.get()));
        assertFalse(host.player.m_6060_());
        assertTrue(mob.m_21023_(ERMobEffects.BURN.get()));

        host = ExampleHost.boot();
        host.command("/erstatus death 600 @e");
        // 81 ticks give destined death room for its four 5-damage ticks, taking the mob from 20 to
        // 0.
        host.tick(81);
        assertEquals(0f, host.mobs.get(0).m_21223_(), "destined death deals 4 x 5");
        assertTrue(host.level.log.stream().anyMatch(s -> s.contains("dust( 4.200E-1")));
    }
}
