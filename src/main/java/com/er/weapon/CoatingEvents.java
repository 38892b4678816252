/*
 * Wires weapon coatings into Forge events. Each server-side living tick advances the coatings on
 * both held items against the world's game time, attribute collection turns a main-hand coating's
 * flat damage into an additive attack-damage modifier, and command registration adds an operator
 * command that coats the player's main-hand weapon. All coating state lives in WeaponCoatings;
 * these handlers only hand it stacks and the current game time.
 */
package com.er.weapon;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Ticks weapon coatings down, adds their flat damage, and registers the coating command. */
public final class CoatingEvents {

    private CoatingEvents() {}

    /** Ticks the coatings in both hands of every living entity, server-side only. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void tick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Client-side entities are skipped so coatings only count down on the server.
        if (entity.m_9236_().f_46443_) return;
        // One game-time reading is shared so both hands are ticked against the same moment.
        long now = entity.m_9236_().m_46467_();
        WeaponCoatings.tick(entity.m_21205_(), now);
        WeaponCoatings.tick(entity.m_21206_(), now);
    }

    /** Adds the coating's flat damage to the main-hand attack damage. */
    @SubscribeEvent
    public static void attributes(ItemAttributeModifierEvent event) {
        // Only the main-hand slot gets the bonus; zero or negative damage adds no modifier.
        if (event.getSlotType() != EquipmentSlot.MAINHAND) return;
        float damage = WeaponCoatings.flatDamage(event.getItemStack());
        if (damage <= 0.0F) return;

        // The fixed UUID gives the modifier the same identity each time the event fires; ADDITION
        // adds the value straight onto attack damage.
        event.addModifier(Attributes.f_22281_, new AttributeModifier(
                UUID.fromString("a41baf46-40b2-4c6e-a002-840cf2f2d781"), "er_coating_damage",
                damage, AttributeModifier.Operation.ADDITION));
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        // The command needs permission level 2 and gets one literal child per coating kind, named
        // by the kind's lowercased name.
        var command = Commands.m_82127_("ercoat")
                .requires(s -> s.m_6761_(2));
        for (WeaponCoatings.Kind kind : WeaponCoatings.Kind.values()) {
            command.then(Commands.m_82127_(kind.name().toLowerCase(Locale.ROOT))
                    .executes(ctx -> {
                        // A source that is not a player fails the command here.
                        var player = ctx.getSource().m_81375_();
                        boolean applied = WeaponCoatings.apply(
                                player.m_21205_(), kind.name(), player.m_9236_().m_46467_());
                        if (!applied) ctx.getSource().m_81352_(
                                Component.m_237113_("This weapon cannot be coated."));
                        // Returns 1 on success and 0 after the failure message when WeaponCoatings
                        // refuses the stack.
                        return applied ? 1 : 0;
                    }));
        }
        event.getDispatcher().register(command);
    }
}
