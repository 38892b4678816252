/*
 * Adjusts combat numbers and drives per-tick status work from Forge event hooks: the hurt hook
 * scales incoming damage for the vulnerable and cursed markers, and the heal hook blocks or halves
 * healing for the wound markers. The server tick drives StatusBuildup and LightningBurst once per
 * tick, and server stop clears pending bursts. The per-entity tick shows the destined-death aura
 * and strips burn while the entity is dodging. The /erstatus command feeds meter buildup straight
 * into StatusBuildup for testing.
 */
package com.er.status;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHealEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Vulnerability handling:
 * <ul>
 *   <li>{@code vulnerable} / {@code cursed} amplify incoming damage,
 *       read off the hurt event.
 *   <li>{@code death_wound} zeroes healing; {@code bleed_wound} halves it.
 * </ul>
 */
public final class StatusEvents {
    private StatusEvents() {}

    /**
     * LOW priority lets handlers at NORMAL or higher priority change the amount first, so the
     * multiplier applies to their result.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingHurt(LivingHurtEvent event) {
        net.minecraft.world.entity.LivingEntity target = event.getEntity();
        // Each marker adds 0.15 per level (amplifier + 1) and the two stack additively: vulnerable
        // at amplifier 0 plus cursed at amplifier 1 gives 1 + 0.15 + 0.30 = 1.45.
        float mult = 1.0f;
        var vul = target.m_21124_(ERMobEffects.VULNERABLE.get());
        if (vul != null) mult += 0.15f * (vul.m_19564_() + 1);
        var curse = target.m_21124_(ERMobEffects.CURSED.get());
        if (curse != null) mult += 0.15f * (curse.m_19564_() + 1);
        // With neither effect present the amount is left alone; otherwise only the bonus fraction
        // (0.45 in the example above) goes to DamageBonusLink, which returns the new amount.
        if (mult != 1.0f)
            event.setAmount(com.er.compat.DamageBonusLink.apply(event, event.getAmount(),
                    2, mult - 1.0));
    }

    @SubscribeEvent
    public static void onLivingHeal(LivingHealEvent event) {
        // death_wound is checked first and wins outright, cancelling the heal; bleed_wound only
        // halves it, and the two never stack.
        if (event.getEntity().m_21023_(ERMobEffects.DEATH_WOUND.get())) {
            event.setAmount(0.0f);
            event.setCanceled(true);
        } else if (event.getEntity().m_21023_(ERMobEffects.BLEED_WOUND.get())) {
            event.setAmount(event.getAmount() * 0.5f);
        }
    }

    // Fires for both phases; only the END phase drives the ticks.
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Status buildup is ticked before lightning bursts within the same END phase.
        if (event.phase == TickEvent.Phase.END) {
            StatusBuildup.tick();
            LightningBurst.tick();
        }
    }

    /** Pending lightning bursts die with the server. */
    @SubscribeEvent
    public static void onServerStopped(net.minecraftforge.event.server.ServerStoppedEvent event) {
        // Clearing here keeps bursts queued by LightningBurst.begin from carrying over into a
        // later server run.
        LightningBurst.clear();
    }

    /** Driver hooks (per-tick per-entity): death aura VFX; dodge clears burn. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        var entity = event.getEntity();
        // DeathVisuals.tick is called on both sides but returns early on any level that isn't a
        // ServerLevel.
        if (entity.m_21023_(ERMobEffects.DESTINED_DEATH.get()))
            DeathVisuals.tick(entity);
        // dodging out of the flames extinguishes the burn
        if (!entity.m_9236_().f_46443_ && entity.m_21023_(ERMobEffects.BURN.get())) {
            if (isDodging(entity)) {
                // Both the effect and the fire are cleared, because Burn sets the entity alight on
                // its own ticks and removing only the effect would leave it burning.
                entity.m_21195_(ERMobEffects.BURN.get());
                entity.m_20095_();
            }
        }
    }

    /** True when the entity's current animation, read through EF's ServerAnimator, is a dodge. */
    private static boolean isDodging(net.minecraft.world.entity.LivingEntity entity) {
        // Entities without an Epic Fight patch, or whose animator isn't a ServerAnimator, count as
        // not dodging.
        var patch = yesman.epicfight.world.capabilities.EpicFightCapabilities
                .getEntityPatch(entity, yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch.class);
        if (patch != null && patch.getAnimator() instanceof yesman.epicfight.api.animation.ServerAnimator sa) {
            var accessor = sa.animationPlayer.getAnimation();
            // The player may hold no animation accessor, so null is treated as not dodging.
            return accessor != null && accessor.get() instanceof yesman.epicfight.api.animation.types.DodgeAnimation;
        }
        return false;
    }

    /** /erstatus &lt;type&gt; &lt;amount&gt; &lt;targets&gt; — direct buildup, test hook. */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Requires permission level 2; amount cannot be below 0.
        event.getDispatcher().register(net.minecraft.commands.Commands
                .m_82127_("erstatus")
                .requires(s -> s.m_6761_(2))
                .then(net.minecraft.commands.Commands.m_82129_("type",
                        com.mojang.brigadier.arguments.StringArgumentType.word())
                .then(net.minecraft.commands.Commands.m_82129_("amount",
                        com.mojang.brigadier.arguments.FloatArgumentType.floatArg(0))
                .then(net.minecraft.commands.Commands.m_82129_("targets",
                        net.minecraft.commands.arguments.EntityArgument.m_91460_())
                .executes(ctx -> {
                    // Upper-casing with Locale.ROOT lets the lowercase name (for example
                    // "frostbite") match the enum constant regardless of the server's locale.
                    String raw = com.mojang.brigadier.arguments.StringArgumentType
                            .getString(ctx, "type").toUpperCase(java.util.Locale.ROOT);
                    final StatusType type;
                    try { type = StatusType.valueOf(raw); }
                    catch (IllegalArgumentException e) {
                        ctx.getSource().m_81352_(net.minecraft.network.chat.Component
                                .m_237113_("Unknown status '" + raw + "': "
                                        + java.util.Arrays.toString(StatusType.values())));
                        // Returning 0 marks the command as failed after the error message lists
                        // every valid status name.
                        return 0;
                    }
                    float amount = com.mojang.brigadier.arguments.FloatArgumentType
                            .getFloat(ctx, "amount");
                    // When the command comes from the console or a non-living entity, the source
                    // is null; StatusType.proc accepts a null source.
                    net.minecraft.world.entity.LivingEntity source =
                            ctx.getSource().m_81373_() instanceof net.minecraft.world.entity.LivingEntity le ? le : null;
                    int count = 0;
                    for (net.minecraft.world.entity.Entity e : net.minecraft.commands.arguments.EntityArgument
                            .m_91461_(ctx, "targets")) {
                        // Non-living entities picked by the selector are skipped and do not count.
                        if (e instanceof net.minecraft.world.entity.LivingEntity le) {
                            StatusBuildup.add(le, source, type, amount, false);
                            count++;
                        }
                    }
                    // The result is the number of living targets that received buildup, so a
                    // selector that matched only non-living entities yields 0.
                    return count;
                })))));
    }
}
