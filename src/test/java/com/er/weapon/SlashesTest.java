/*
 * Checks the SlashProjectile entities a bastard sword spawns. A holy-coated heavy clip fires one
 * flying slash that hits once and uses up the coating, while a fire coating fires none. It also
 * checks ArtSlash throws and fires, ElementalSlash recording the wake and sweeping an arc, and
 * WeaponDirection pinning and dropping its frame. armed prepares the host, and slashes counts the
 * live projectiles in the level.
 */
package com.er.weapon;

import static org.junit.jupiter.api.Assertions.*;

import com.er.HostLines;
import com.er.combat.ElementalSlash;
import com.er.combat.SlashMessage;
import com.er.entity.SlashPalette;
import com.er.entity.SlashProjectile;
import com.er.entity.SlashShape;
import com.er.example.ExampleHost;
import com.er.vfx.effect.WeaponDirection;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Slashes fired by heavy clips, art slashes, the elemental wake and sweep, and the weapon direction. */
class SlashesTest {
    private static final String HEAVY = "er_animations:biped/greatsword/heavy_attack";

    /**
     * A coating, when asked for, must be accepted. drain then discards the lines queued so far, so
     * later reads start clean.
     */
    private static ExampleHost armed(String coating) {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, "er_animations:bastard_sword", null);
        if (coating != null) assertEquals(1, host.command("/ercoat " + coating));
        host.drain();
        return host;
    }

    private static List<SlashProjectile> slashes(ExampleHost host) {
        return host.level.entities().stream().filter(e -> e instanceof SlashProjectile)
                .map(e -> (SlashProjectile) e).toList();
    }

    @Test
    void holyCoatedHeavyFiresOneSlashThatFliesAndHitsOnceAndIsReleasedAgainOnReplay() {
        ExampleHost host = armed("holy");
        LivingEntity ahead = host.mobs.get(0);
        // Places the mob 8 blocks along +Z, the direction the slash is then expected to travel.
        ahead.m_6034_(0, 0, 8);
        host.play(HEAVY, 0);
        host.tick(4);                                             // the fire frame, 0.2 s
        List<SlashProjectile> fired = slashes(host);
        assertEquals(1, fired.size());
        // Firing uses up the holy coating, which is why the replay below recoats before each play.
        assertFalse(WeaponCoatings.active(host.player.m_21205_()), "the holy coating is spent on the slash");
        Vec3 from = fired.get(0).m_20182_();
        host.tick(10);
        // Z must grow by more than 5 in 10 ticks, while the count stays at one.
        assertTrue(fired.get(0).m_20182_().f_82481_ > from.f_82481_ + 5, "it flies ahead");
        assertEquals(1, slashes(host).size(), "one swing fires once");
        List<String> hits = HostLines.took(host, ahead);
        assertEquals(1, hits.size(), hits.toString());
        // The single hit is indirect magic credited to the player.
        assertTrue(hits.get(0).endsWith("(indirectMagic by Tarnished)"), hits.get(0));
        host.tick(10);
        // Twenty ticks after firing the slash is gone, so the two counted below come only from the
        // replays.
        assertTrue(slashes(host).isEmpty(), "it ends after its life");

        // The same clip played again straight away is a new swing and fires again.
        host.command("/ercoat holy");
        host.play(HEAVY, 0);
        host.tick(4);
        host.command("/ercoat holy");
        host.play(HEAVY, 0);
        host.tick(4);
        assertEquals(2, slashes(host).size());
    }

    @Test
    void aWeaponWithoutASlashPaletteFiresNothing() {
        ExampleHost host = armed("fire");
        host.play(HEAVY, 0);
        host.tick(10);
        assertTrue(slashes(host).isEmpty());
    }

    @Test
    void artSlashesFlyFromThrowForAndFireAndADegenerateHeadingThrowsNothing() {
        ExampleHost host = armed(null);
        LivingEntity ahead = host.mobs.get(0);
        Vec3 eye = host.player.m_146892_();
        assertTrue(ArtSlash.throwFor(host.player, eye, new Vec3(0, 0, 1), "frosty", Float.NaN, 6F, 1, 1, false, true));
        // A zero heading gives no direction, so this throw is refused and only the first slash
        // exists.
        assertFalse(ArtSlash.throwFor(host.player, eye, Vec3.f_82478_, "frosty", Float.NaN, 6F, 1, 1, false, true));
        assertEquals(1, slashes(host).size());
        host.tick(3);
        assertEquals(1, HostLines.took(host, ahead).size());
        assertEquals(20F, host.player.m_21223_(), "a spear thrown from the eyes spares its owner");

        // fire: attack 10 x 0.5 from the eyes, a sparks-only slash deals nothing.
        for (boolean sparks : new boolean[] {false, true}) {
            // Health and invulnerable time are reset each round, so both variants start from the
            // same 20.
            ahead.m_21153_(20F);
            ahead.f_19802_ = 0;
            ArtSlash.fire(host.player, new ArtSlash.Spec(0.5F, 1, 1, false, true, 1F, 0.5, 0.2,
                    SlashPalette.FROST, SlashShape.SPEAR, 5, sparks));
            host.tick(3);
            assertEquals(sparks ? 20F : 15F, ahead.m_21223_(), 0.01F, "sparks " + sparks);
        }
    }

    @Test
    void elementalSlashSendsTheWakeAndSweepsOnlyTheArcAhead() {
        ExampleHost host = armed(null);
        ElementalSlash.begin(host.player, ElementalSlash.wakeKey(com.er.combat.ArtVariants.ArtSchool.MOON), 12);
        // The wake is stored in SlashMessage.WAKES under the player's entity id, with the "magic"
        // element and the 12 passed to begin.
        assertEquals(new SlashMessage(host.player.m_19879_(), "magic", 12), SlashMessage.WAKES.get(host.player.m_19879_()));

        LivingEntity ahead = host.mobs.get(0), aside = host.mobs.get(1), behind = host.mobs.get(2);
        behind.m_6034_(0, 0, -2);
        ElementalSlash.sweep(host.level, host.player, 5, 0, 30, 4F);  // (1.5, 4) is 20.6° off the facing
        // Only the mob ahead loses the 4 damage; the one aside, the one moved behind and the
        // player keep 20.
        assertEquals(16F, ahead.m_21223_(), 0.01F);
        assertEquals(20F, aside.m_21223_());
        assertEquals(20F, behind.m_21223_());
        assertEquals(20F, host.player.m_21223_());

        // Looking straight up leaves no facing: the sweep goes along +X.
        aside.m_6034_(3, 0, 0);
        // Clearing this mob's invulnerable time means its staying at 16 below comes from lying
        // outside the +X arc, not from the earlier hit.
        ahead.f_19802_ = 0;
        host.player.m_146926_(-90F);
        ElementalSlash.sweep(host.level, host.player, 5, 0, 30, 4F);
        // The mob moved to (3, 0, 0) lies on +X and takes the 4 damage.
        assertEquals(16F, aside.m_21223_(), 0.01F);
        assertEquals(16F, ahead.m_21223_(), 0.01F);
    }

    @Test
    void weaponDirectionKeepsItsPinnedFrameAndIsUnavailableWithoutATip() {
        ExampleHost host = armed(null);
        WeaponDirection.Frame pinned = WeaponDirection.frame(host.player);
        host.player.m_146922_(90F);
        // Inside with, frame returns the pinned object itself and ignores the yaw of 90 just set.
        WeaponDirection.with(pinned, () -> assertSame(pinned, WeaponDirection.frame(host.player)));
        assertEquals(90F, WeaponDirection.frame(host.player).yaw(), 1e-3, "the pin ends with its body");
        host.hold(InteractionHand.MAIN_HAND, "air", null);
        assertFalse(WeaponDirection.available(host.player), "an empty hand has no tip");
        assertFalse(WeaponDirection.run(host.player, () -> WeaponDirection.frame(host.player)));
    }
}
