// Stand-in for Epic Fight animation manager (plain; not the real library).
package yesman.epicfight.api.animation;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;

/** Registry of built clips by id. */
public final class AnimationManager {
    private static final Map<ResourceLocation, AnimationAccessor<?>> BY_ID = new HashMap<>();

    private AnimationManager() {}

    /** The registered clip with this id, or null. */
    public static AnimationAccessor<? extends StaticAnimation> byId(ResourceLocation id) {
        return BY_ID.get(id);
    }

    /** A clip handle; equal by id. */
    public static final class AnimationAccessor<A extends StaticAnimation> implements AssetAccessor<A> {
        private final ResourceLocation id;
        private A animation;

        AnimationAccessor(ResourceLocation id) { this.id = id; }

        @Override public A get() { return animation; }
        @Override public ResourceLocation registryName() { return id; }
        @Override public boolean equals(Object o) { return o instanceof AnimationAccessor<?> a && a.id.equals(id); }
        @Override public int hashCode() { return id.hashCode(); }
        @Override public String toString() { return id.toString(); }
    }

    /** Builds and registers clips under one mod id. */
    public static final class AnimationBuilder {
        private final String modid;

        public AnimationBuilder(String modid) { this.modid = modid; }

        /** Registers "modid:path" and builds its clip at once. */
        public <A extends StaticAnimation> AnimationAccessor<A> nextAccessor(String path, Function<AnimationAccessor<A>, A> factory) {
            AnimationAccessor<A> accessor = new AnimationAccessor<>(new ResourceLocation(modid, path));
            BY_ID.put(accessor.id, accessor);
            accessor.animation = factory.apply(accessor);
            return accessor;
        }
    }

    /** Posted on the mod bus: each listener builds its clips. */
    public static final class AnimationRegistryEvent extends Event {
        public void newBuilder(String modid, Consumer<AnimationBuilder> task) {
            task.accept(new AnimationBuilder(modid));
        }
    }
}
