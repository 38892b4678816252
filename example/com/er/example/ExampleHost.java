/*
 * Drives the mod headlessly from a console: boot does the loader's one-time registration and
 * listener setup, then builds a fresh world on every call. run splits a line into a verb and calls
 * hold, attack, play, tick and the rest, or hands slash lines to command. The static EVENTS list
 * and the damage listener are shared by every host. Each host keeps its own dispatcher and its own
 * cursors into its level's log and the network channel's sent list. drain merges all of these
 * sources and advances the cursors, so main calls it after each line to print only what that line
 * caused.
 */
package com.er.example;

import com.epicfightaddon.api.ExternalHitPoise;
import com.epicfightaddon.api.PoiseAttackMultipliers;
import com.epicfightaddon.api.StanceAttackMultipliers;
import com.er.ERAnimations;
import com.er.status.ERNetwork;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.BusBuilder;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.main.EpicFightMod;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.basic.BasicAttack;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * The example host: does the host's part and no more. It loads the mod as Forge's loader would
 * (once per JVM), starts a level with an operator player in Epic Fight mode and three zombies, and
 * runs console lines: "/..." commands through the dispatcher the mod registered on, and the verbs
 * of {@link #run}.
 */
public final class ExampleHost {
    /**
     * Set under boot's lock so the mod and its listeners are set up once per JVM; running the
     * setup again would add a second damage listener and record every hit twice.
     */
    private static boolean loaded;
    /** What the host saw happen since the last {@link #drain}: damage, spawns, messages. */
    private static final List<String> EVENTS = new ArrayList<>();

    public final ServerLevel level = new ServerLevel();
    public final ServerPlayer player = new ServerPlayer(level, "Tarnished");
    public final List<LivingEntity> mobs = new ArrayList<>();
    /**
     * The player's command source; output collected on it is what drain reads back and clears.
     */
    public final CommandSourceStack source = player.m_20203_();
    /**
     * Empty until boot posts RegisterCommandsEvent for this host, which fills it from the
     * registered command listeners.
     */
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * Cursors: how many entries of level.log and of the channel's sent list drain has already
     * returned.
     */
    private int logSeen, sentSeen;

    private ExampleHost() {}

    /** Loads the mod on the first call; every call starts a fresh world. */
    public static synchronized ExampleHost boot() {
        if (!loaded) {
            loaded = true;
            ItemStack.f_41583_.m_41720_(); // the vanilla items are in their registry before anything is held
            // The bus must be installed before the mods are constructed, because ERAnimations
            // reads it from FMLJavaModLoadingContext to hook up its registers and event classes.
            IEventBus modBus = BusBuilder.builder().build();
            FMLJavaModLoadingContext.get().setModEventBus(modBus);
            EpicFightMod epicFight = new EpicFightMod();
            new ERAnimations();
            // Posted only after both constructors have put their listeners on the bus; a listener
            // added later would miss it.
            modBus.post(new RegisterEvent());
            epicFight.registerAssets(modBus);
            // Common setup comes last; ERAnimations queues PoiseStanceIntegration's flat
            // multipliers on it.
            modBus.post(new FMLCommonSetupEvent());
            // Lowest priority and not for cancelled events, so the line records the amount left
            // after every other damage listener, and nothing at all for a cancelled hit.
            MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingDamageEvent.class, e -> EVENTS.add(
                    String.format("%s took %.2f (%s)", e.getEntity().m_7755_().getString(), e.getAmount(), e.getSource())));
        }
        ExampleHost host = new ExampleHost();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(host.dispatcher));
        host.level.m_7967_(host.player);
        // The client's local player points at this host's player, so client-side handlers such as
        // BodyCollisionTick act on it; a later boot repoints it.
        Minecraft.m_91087_().f_91074_ = host.player;
        // Spots as {x, z} pairs: (0, 2), (1.5, 4) and (-1.5, 6), all at height 0.
        double[][] at = {{0, 2}, {1.5, 4}, {-1.5, 6}};
        for (double[] p : at) {
            LivingEntity mob = EntityType.f_20501_.m_20615_(host.level);
            mob.m_6034_(p[0], 0, p[1]);
            mob.m_146922_(180F);
            host.level.m_7967_(mob);
            host.mobs.add(mob);
        }
        // Discards whatever setup and earlier hosts left, so the first drain after a command shows
        // only that command's effects.
        host.drain();
        return host;
    }

    public ServerPlayerPatch patch() { return EpicFightCapabilities.getEntityPatch(player, ServerPlayerPatch.class); }

    /** A "/..." command as the player's; its result, or 0 with the error in the source's output. */
    public int command(String line) {
        try {
            // The dispatcher takes commands without the slash, so one leading slash is dropped; a
            // line without one is run as it is.
            return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(net.minecraft.network.chat.Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    /** Puts an item (by id, with an optional tag in its text form, as /give would) in a hand. */
    public void hold(InteractionHand hand, String itemId, String snbt) {
        // air is special-cased; any other id is looked up in Forge's item registry, and a null
        // lookup fails on the next line.
        var item = "air".equals(itemId) ? Items.f_41852_ : ForgeRegistries.ITEMS.getValue(new ResourceLocation(itemId));
        if (item == null) throw new IllegalArgumentException("Unknown item " + itemId);
        ItemStack stack = new ItemStack(item);
        // A null tag text leaves the stack untagged; run passes null when no fourth word is given.
        if (snbt != null) stack.m_41751_(TagParser.m_129359_(snbt));
        player.m_21008_(hand, stack);
    }

    /** Epic Fight's basic attack with the held weapon. */
    public boolean attack() {
        // False without running anything when the basic-attack slot holds another skill type;
        // otherwise the result of BasicAttack.executeOnServer.
        return patch().getSkill(SkillSlots.BASIC_ATTACK).getSkill() instanceof BasicAttack basic && basic.executeOnServer(patch());
    }

    /** The use key, as the client reads it (the off-hand attack input). */
    public void offhand() { MinecraftForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(false, true, InteractionHand.MAIN_HAND)); }

    /** Plays a clip by id; charge ticks as Epic Fight's charging would leave them (negative: none). */
    public void play(String clipId, int chargeTicks) {
        var clip = AnimationManager.byId(new ResourceLocation(clipId));
        if (clip == null) throw new IllegalArgumentException("Unknown clip " + clipId);
        // Negative charge ticks pass through unchanged; run uses -1 when no charge word is given.
        patch().getAnimator().playAnimation(clip, 0.0F, chargeTicks);
    }

    public void dodge() { patch().playAnimationSynchronized(Animations.BIPED_STEP_FORWARD, 0.0F); }

    /** n server ticks; the server's and the client's tick events around each. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Each tick runs four steps in order: server START, the level's own tick, server END,
            // then the client's END phase, where BodyCollisionTick separates bodies.
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            level.m_8793_(() -> true);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** Health, effects, held items, stamina and poise of the player and the mobs. */
    public String look() {
        // Starts with the level's game time; the clip part appears only while an animation is
        // still playing.
        StringBuilder out = new StringBuilder("time " + level.m_46467_());
        var playing = patch().getAnimator().animationPlayer;
        if (!playing.isEnd()) {
            ResourceLocation clip = playing.getRealAnimation().registryName();
            out.append(String.format(" playing %s at %.2fs", clip, playing.getElapsedTime()));
            // Either multiplier may be null when nothing is registered for the clip.
            Double poise = PoiseAttackMultipliers.get(clip), stance = StanceAttackMultipliers.get(clip);
            // With no multiplier, the empty value makes the joiner print nothing instead of " ()";
            // with both it prints, for example, " (poise x1.5, stance x2.0)".
            StringJoiner meters = new StringJoiner(", ", " (", ")").setEmptyValue("");
            if (poise != null) meters.add("poise x" + poise);
            if (stance != null) meters.add("stance x" + stance);
            out.append(meters);
        }
        out.append(String.format(" stamina %.1f\n", patch().getStamina()));
        // Every entity in the level, the player included; non-living ones get only their name and
        // position.
        for (Entity e : level.entities()) {
            out.append(String.format("  %s at %s", e.m_7755_().getString(), e.m_20182_()));
            if (e instanceof LivingEntity living) {
                out.append(String.format(" hp %.2f/%.0f", living.m_21223_(), living.m_21233_()));
                if (!living.m_21221_().isEmpty()) out.append(" effects ").append(living.m_21221_());
                if (!living.m_21205_().m_41619_()) out.append(" main ").append(living.m_21205_());
                if (!living.m_21206_().m_41619_()) out.append(" off ").append(living.m_21206_());
                // Attack and speed are printed only when the entity has an attack attribute
                // instance.
                if (living.m_21051_(Attributes.f_22281_) != null)
                    out.append(String.format(" attack %.2f speed %.2f", living.m_21133_(Attributes.f_22281_), living.m_21133_(Attributes.f_22283_)));
                out.append(String.format(" poise %.1f", ExternalHitPoise.poise(living)));
            }
            out.append('\n');
        }
        return out.toString();
    }

    /** What happened since the last call: damage, level log (particles, sounds, slams), messages sent, command output. */
    public List<String> drain() {
        // Result order: damage lines, then the level log, then sent messages prefixed "sent ",
        // then command output; EVENTS and the source output are emptied, while the other two lists
        // are only read past their cursors.
        List<String> out = new ArrayList<>(EVENTS);
        EVENTS.clear();
        out.addAll(level.log.subList(logSeen, level.log.size()));
        logSeen = level.log.size();
        List<String> sent = ERNetwork.CHANNEL.sent;
        // min keeps subList in range when the sent list is shorter than the cursor; for example,
        // cursor 5 over a list of 3 reads from 3 to 3 and gives an empty slice.
        out.addAll(sent.subList(Math.min(sentSeen, sent.size()), sent.size()).stream().map(s -> "sent " + s).toList());
        sentSeen = sent.size();
        out.addAll(source.output);
        source.output.clear();
        return out;
    }

    /** One console line. */
    public void run(String line) {
        // At most four words, so a tag with spaces stays whole in w[3]; a missing word throws
        // ArrayIndexOutOfBoundsException, which main reports like any other RuntimeException.
        String[] w = line.trim().split("\\s+", 4);
        switch (w[0]) {
            // Any hand word other than off selects the main hand.
            case "hold" -> hold(w[1].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, w[2], w.length > 3 ? w[3] : null);
            case "attack" -> System.out.println(attack() ? "attack played" : "attack refused");
            case "offhand" -> offhand();
            case "play" -> play(w[1], w.length > 2 ? Integer.parseInt(w[2]) : -1);
            case "dodge" -> dodge();
            case "jump" -> player.m_6853_(!w[1].equals("on"));
            case "sneak" -> player.m_20260_(w[1].equals("on"));
            case "sprint" -> player.m_6858_(w[1].equals("on"));
            // "me" heals the player; any other word is parsed as a number and matched against each
            // mob's m_19879_, so a non-number fails with NumberFormatException and an unmatched
            // number with IllegalArgumentException.
            case "heal" -> (w[1].equals("me") ? player : mobs.stream().filter(m -> m.m_19879_() == Integer.parseInt(w[1]))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("No mob #" + w[1]))).m_5634_(Float.parseFloat(w[2]));
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "look" -> System.out.print(look());
            case "help" -> System.out.println("/<command> | hold main|off <item> [snbt] | attack | offhand | play <clip> [charge] | dodge"
                    + " | jump|sneak|sprint on|off | heal me|<mob#> <amount> | tick [n] | look | quit");
            default -> {
                // Unknown words are errors; only slash lines fall through to the dispatcher, and
                // its result number is printed.
                if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown verb " + w[0] + " (try help)");
                System.out.println("result " + command(line));
            }
        }
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = boot();
        System.out.println("er_animations example host: type help");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Stops at end of input or at a line that is just quit, with surrounding spaces allowed.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // Blank lines and # lines are skipped without echo or drain, so scripts can carry
            // comments.
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                host.run(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
            host.drain().forEach(s -> System.out.println("  " + s));
        }
        // One last drain after the loop, joined by newlines without the indent; with nothing
        // pending it prints an empty line.
        System.out.println(host.drain().stream().collect(Collectors.joining("\n")));
    }
}
