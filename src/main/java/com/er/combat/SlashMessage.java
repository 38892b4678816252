package com.er.combat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/** Server to client: an entity's elemental slash wake, by wake key, for so many ticks. */
public record SlashMessage(int entityId, String wakeKey, int ticks) {
    /** The wakes that came, by entity id, for the renderer. */
    public static final Map<Integer, SlashMessage> WAKES = new ConcurrentHashMap<>();

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(entityId);
        buf.m_130070_(wakeKey);
        buf.m_130130_(ticks);
    }

    public static SlashMessage decode(FriendlyByteBuf buf) {
        return new SlashMessage(buf.m_130242_(), buf.m_130277_(), buf.m_130242_());
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> WAKES.put(entityId, this));
        ctx.get().setPacketHandled(true);
    }
}
