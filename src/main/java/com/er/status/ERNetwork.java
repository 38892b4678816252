/*
 * Runs the mod's single network channel with three messages. Id 0 sends slash data to a client. Id
 * 1 sends occult pool updates to a client, which stores the latest one in the static occultPool.
 * Id 2 is an empty off-hand attack press sent to the server, where it runs LeftHandCombat.attack
 * on the main thread. register must be called before any send, or the channel has no codec for the
 * message.
 */
package com.er.status;

import com.er.combat.LeftHandCombat;
import com.er.combat.SlashMessage;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's channel: slash wakes and the occult pool to clients, off-hand attacks to the server. */
public final class ERNetwork {
    private ERNetwork() {}

    /**
     * Both acceptance checks require exactly "1", so a client and server with different protocol
     * strings refuse to connect.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("er_animations", "main"), () -> "1", "1"::equals, "1"::equals);

    /** The last occult pool the client was sent, for the renderer. */
    public static volatile OccultPoolMessage occultPool = new OccultPoolMessage(0F, 0);

    /** The player's remaining occult pool and the ticks its window stays open. */
    public record OccultPoolMessage(float remaining, int ticks) {
        /**
         * decode must read fields in the same order encode writes them, the float first and then
         * the int.
         */
        void encode(FriendlyByteBuf buf) { buf.writeFloat(remaining); buf.m_130130_(ticks); }
        static OccultPoolMessage decode(FriendlyByteBuf buf) { return new OccultPoolMessage(buf.readFloat(), buf.m_130242_()); }
        /**
         * enqueueWork moves the assignment onto the main thread, and because the field is
         * volatile, readers on other threads see the newest pool.
         */
        void handle(Supplier<NetworkEvent.Context> ctx) { ctx.get().enqueueWork(() -> occultPool = this); ctx.get().setPacketHandled(true); }
    }

    /** One press of the off-hand attack. */
    public record OffhandAttackMessage() {
        void handle(Supplier<NetworkEvent.Context> ctx) {
            ServerPlayer sender = ctx.get().getSender();
            // The sender is null when the message was not sent by a player. The attack is queued
            // so it runs on the server thread rather than the network thread.
            if (sender != null) ctx.get().enqueueWork(() -> LeftHandCombat.attack(sender));
            ctx.get().setPacketHandled(true);
        }
    }

    public static void register() {
        // The ids 0 to 2 identify messages on the wire, so both sides must register the same
        // classes under the same ids.
        var toClient = Optional.of(NetworkDirection.PLAY_TO_CLIENT);
        CHANNEL.registerMessage(0, SlashMessage.class, SlashMessage::encode, SlashMessage::decode, SlashMessage::handle, toClient);
        CHANNEL.registerMessage(1, OccultPoolMessage.class, OccultPoolMessage::encode, OccultPoolMessage::decode,
                OccultPoolMessage::handle, toClient);
        // This message has no payload: the encoder writes nothing and the decoder only creates a
        // fresh instance.
        CHANNEL.registerMessage(2, OffhandAttackMessage.class, (m, buf) -> {}, buf -> new OffhandAttackMessage(),
                OffhandAttackMessage::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }

    public static void sendOccultPool(ServerPlayer player, float remaining, int ticks) {
        // Sends the message to this one player only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new OccultPoolMessage(remaining, ticks));
    }
}
