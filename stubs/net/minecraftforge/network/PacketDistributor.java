// Stand-in for Forge PacketDistributor (plain; not the real library).
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER");
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>("TRACKING_ENTITY_AND_SELF");

    private final String name;

    private PacketDistributor(String name) { this.name = name; }

    public PacketTarget with(Supplier<T> target) {
        T t = target.get();
        return new PacketTarget(name + " #" + (t instanceof Entity e ? e.m_19879_() : t));
    }

    /**
     * Holds only a label for the target; Forge's target carries a packet sender.
     */
    public record PacketTarget(String text) {}
}
