package com.er.gameasset;

import static org.junit.jupiter.api.Assertions.*;

import com.epicfightaddon.api.PoiseAttackMultipliers;
import com.epicfightaddon.api.StanceAttackMultipliers;
import com.er.HostLines;
import com.er.combat.GroundShatterPolicy;
import com.er.combat.LeftHandCombat;
import com.er.combat.PoiseStanceIntegration;
import com.er.config.ERConfig;
import com.er.example.ExampleHost;
import com.er.weapon.ColossusStage;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.tools.ToolProvider;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.common.ForgeConfigSpec.ConfigValue;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.AttackAnimation;

/** The clip sets built at start, ground shatter, poise and stance, and the colossus stage reading. */
class ClipSetsTest {
    private static final String AXE = "er_animations:biped/greataxe/biped_greataxe_auto1";

    /** Every accessor of every set has its clip, registered under its own er_animations: id. */
    @Test
    void everyNamedClipIsBuiltAtStart() throws Exception {
        ExampleHost.boot();
        Set<ResourceLocation> ids = new HashSet<>();
        for (Class<?> set : new Class<?>[] {GreataxeAnimations.class, GreatswordAnimations.class,
                ColossalGreatswordAnimations.class, KatanaAnimations.class, SwordAnimations.class, TachiAnimations.class,
                ThrustAnimations.class, LeftHandAnimations.class, WeaponArtAnimations.class}) {
            for (Field f : set.getFields()) {
                if (f.getType() != AnimationAccessor.class) continue;
                AnimationAccessor<?> clip = (AnimationAccessor<?>) f.get(null);
                String name = set.getSimpleName() + "." + f.getName();
                assertEquals("er_animations", clip.registryName().m_135827_(), name);
                assertTrue(ids.add(clip.registryName()), name + " shares its id");
                // The off-hand chain tells its clips by their path.
                assertEquals(set == LeftHandAnimations.class || f.getName().startsWith("LH_"),
                        LeftHandCombat.isLeftClip(clip), name);
            }
        }
    }

    /** A clip's entry sets where the next basic attack picks the combo up; an idle combo starts over. */
    @Test
    void theComboPicksUpWhereTheClipEntersAndRestartsWhenIdle() {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, "er_animations:greataxe", null);
        List<Object> played = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            assertTrue(host.attack());
            played.add(HostLines.playing(host));
            host.tick(25);
        }
        assertEquals(List.of(GreataxeAnimations.AUTO1, GreataxeAnimations.AUTO2, GreataxeAnimations.AUTO3,
                GreataxeAnimations.AUTO2), played);
        // A sprint heavy enters the combo by stance: its first auto, wherever the combo stood.
        host.tick(25);
        host.patch().getAnimator().playAnimation(GreataxeAnimations.RUN_HEAVY, 0F);
        host.tick(29);
        assertTrue(host.attack());
        assertEquals(GreataxeAnimations.AUTO1, HostLines.playing(host));
        host.tick(25 + 60);
        assertTrue(host.attack());
        assertEquals(GreataxeAnimations.AUTO1, HostLines.playing(host), "after the idle gap");
    }

    /** Plays a clip to its end, running the attack-tick hook after each tick as the mixin does. */
    private static List<float[]> slams(ExampleHost host, String id, List<String> where) {
        host.drain();
        host.play(id, 0);
        AttackAnimation clip = (AttackAnimation) AnimationManager.byId(new ResourceLocation(id)).get();
        AnimationPlayer player = host.patch().getAnimator().getPlayerFor(null);
        List<float[]> out = new ArrayList<>();
        while (!player.isEnd()) {
            host.tick(1);
            GroundShatterPolicy.tick(clip, host.patch());
            float[] at = {player.getPrevElapsedTime(), player.getElapsedTime()};
            for (String line : host.drain()) {
                if (!line.startsWith("slam")) continue;
                out.add(at);
                where.add(line);
            }
        }
        return out;
    }

    /** The greataxe's first auto slams the ground once, on the tick its 0.45 s contact is reached. */
    @Test
    void greataxeAutoShattersAtItsContact() {
        List<String> where = new ArrayList<>();
        List<float[]> at = slams(ExampleHost.boot(), AXE, where);
        assertEquals(1, at.size());
        assertTrue(at.get(0)[0] < 0.45F && at.get(0)[1] >= 0.45F);
        // 1.2 blocks ahead of the player (facing +Z), 0.1 below the feet.
        assertEquals("slam 0.0,-0.1,1.2 r=1.2", where.get(0));
    }

    @SuppressWarnings("unchecked")
    private static void config(String field, List<String> value) throws ReflectiveOperationException {
        Field f = ERConfig.class.getDeclaredField(field);
        f.setAccessible(true);
        ((ConfigValue<List<? extends String>>) f.get(null)).set(value);
    }

    @Test
    void additionalSlamsNeverDoubleAndConfigDenies() throws Exception {
        ExampleHost host = ExampleHost.boot();
        String plunge = GreatswordAnimations.AIR_HEAVY.registryName().toString();
        String auto = GreatswordAnimations.AUTO2.registryName().toString();
        List<String> where = new ArrayList<>();
        try {
            config("SHATTER_ADDITIONAL", List.of(AXE, plunge, auto));
            // A greataxe clip keeps its authored slam and gets no additional one.
            assertEquals(1, slams(host, AXE, where).size());
            // The plunge's authored slam and the additional one meet on the contact tick: only the authored goes.
            assertEquals(1, slams(host, plunge, where).size());
            assertEquals("slam 0.0,-0.6,1.2 r=1.2", where.get(1));
            // A clip without an authored slam gets the additional one, centred on the block ahead.
            assertEquals(1, slams(host, auto, where).size());
            assertEquals("slam 0.5,-0.5,1.5 r=1.2", where.get(2));
            config("SHATTER_OVERRIDES", List.of(AXE + "=false"));
            assertEquals(0, slams(host, AXE, where).size());
        } finally {
            config("SHATTER_ADDITIONAL", List.of());
            config("SHATTER_OVERRIDES", List.of());
        }
    }

    /** The flat multipliers are in from start; a heavy charged 16 ticks registers 3.6 on both meters. */
    @Test
    void flatAndChargedMultipliers() {
        ExampleHost host = ExampleHost.boot();
        ResourceLocation auto = GreatswordAnimations.AUTO2.registryName(), run = GreatswordAnimations.RUN_HEAVY.registryName();
        assertEquals(0.72, PoiseAttackMultipliers.get(auto));
        assertNull(StanceAttackMultipliers.get(auto));
        ResourceLocation heavy = GreatswordAnimations.SECOND_HEAVY_ATTACK.registryName();
        host.play(heavy.toString(), 16);
        assertEquals(3.6, PoiseAttackMultipliers.get(heavy));
        assertEquals(3.6, StanceAttackMultipliers.get(heavy));
        // A sprint heavy played without a charge keeps its flat sprint multiplier.
        host.patch().getAnimator().playAnimation(GreatswordAnimations.RUN_HEAVY, 0F);
        assertEquals(1.2, PoiseAttackMultipliers.get(run));
        assertEquals(1.2, StanceAttackMultipliers.get(run));
    }

    /** A glintstone greatsword grows by the charge of the playing heavy, the windup of a sprint heavy, or the idle charge. */
    @Test
    void growthStageFollowsTheHeavy() {
        ExampleHost host = ExampleHost.boot();
        host.hold(InteractionHand.MAIN_HAND, "er_animations:flamberge", "{\"er_property\":\"glintstone\"}");
        host.play(GreatswordAnimations.HEAVY_ATTACK.registryName().toString(), 16);
        assertEquals(2, ColossusStage.of(host.player));
        // A sprint heavy is instant: it climbs to the first rung as its windup reaches the contact.
        host.patch().getAnimator().playAnimation(GreatswordAnimations.RUN_HEAVY, 0F);
        host.tick(1);
        assertEquals(0, ColossusStage.of(host.player));
        host.tick(9);
        assertEquals(1, ColossusStage.of(host.player));
        host.tick(40);
        assertEquals(0, ColossusStage.of(host.player));
        host.patch().setSkillChargingTicks(16);
        assertEquals(2, ColossusStage.of(host.player));
    }

    /** An API that lacks a method: start's registration fails, the integration goes off, a charged heavy registers nothing. */
    @Test
    void integrationSwitchesOffAfterLinkageError() throws Exception {
        ExampleHost.boot();
        Path old = Files.createTempDirectory("poise");
        Path src = Files.writeString(old.resolve("PoiseAttackMultipliers.java"),
                "package com.epicfightaddon.api; public final class PoiseAttackMultipliers {}");
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:none", "-d", old.toString(), src.toString()));
        String name = PoiseStanceIntegration.class.getName();
        Path classes = Path.of(PoiseStanceIntegration.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        ClassLoader loader = new ClassLoader(getClass().getClassLoader()) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                Path dir = n.equals(PoiseAttackMultipliers.class.getName()) ? old : n.startsWith(name) ? classes : null;
                if (dir == null) return super.loadClass(n, resolve);
                synchronized (getClassLoadingLock(n)) {
                    Class<?> c = findLoadedClass(n);
                    if (c != null) return c;
                    try {
                        byte[] b = Files.readAllBytes(dir.resolve(n.replace('.', '/') + ".class"));
                        return defineClass(n, b, 0, b.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(n, e);
                    }
                }
            }
        };
        Class<?> integration = loader.loadClass(name);
        integration.getMethod("registerFlatMultipliers").invoke(null);
        assertEquals(false, integration.getMethod("isLoaded").invoke(null));
        integration.getMethod("registerChargedHeavyMultiplier", AnimationAccessor.class, int.class)
                .invoke(null, ThrustAnimations.CLAYMORE, 16);
    }
}
