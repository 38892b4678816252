// Stand-in for Forge SimpleChannel (plain; not the real library).
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.*;

public final class SimpleChannel {
    private record Codec<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final Map<Class<?>, Codec<?>> codecs = new HashMap<>();
    /** Each send as "Message -> target", oldest first. */
    public final List<String> sent = new ArrayList<>();

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
            Optional<NetworkDirection> direction) {
        // Ignores the index, keying by class; Forge sends the index as the packet discriminator.
        codecs.put(type, new Codec<>(encoder, decoder, handler, direction));
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        deliver(message, target.text(), NetworkDirection.PLAY_TO_CLIENT, null);
    }

    public <M> void sendToServer(M message) {
        deliver(message, "server", NetworkDirection.PLAY_TO_SERVER, Minecraft.m_91087_().f_91074_ instanceof ServerPlayer p ? p : null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, String target, NetworkDirection dir, ServerPlayer sender) {
        Codec<M> codec = (Codec<M>) codecs.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        sent.add(message.getClass().getSimpleName() + " -> " + target);
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // Round-trips the bytes locally and runs the handler at once; Forge sends them over the
        // network.
        codec.encoder().accept(message, buf);
        M copy = codec.decoder().apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(dir, sender);
        if (codec.direction().orElse(dir) == dir) codec.handler().accept(copy, () -> ctx);
    }
}
