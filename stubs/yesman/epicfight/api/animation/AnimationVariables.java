// Stand-in for Epic Fight animation variables (plain; not the real library).
package yesman.epicfight.api.animation;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.asset.AssetAccessor;

/** Values kept per clip while it plays. */
public final class AnimationVariables {
    private final Map<IndependentAnimationVariableKey<?>, Map<ResourceLocation, Object>> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Optional<T> get(IndependentAnimationVariableKey<T> key, AssetAccessor<?> clip) {
        Map<ResourceLocation, Object> m = values.get(key);
        return Optional.ofNullable(m == null ? null : (T) m.get(clip.registryName()));
    }

    public <T> void put(IndependentAnimationVariableKey<T> key, AssetAccessor<?> clip, T value) {
        values.computeIfAbsent(key, k -> new HashMap<>()).put(clip.registryName(), value);
    }

    /** Drops every value of a clip. */
    void remove(AssetAccessor<?> clip) {
        values.values().forEach(m -> m.remove(clip.registryName()));
    }

    /** A key whose value is kept per clip. */
    public static final class IndependentAnimationVariableKey<T> {}
}
