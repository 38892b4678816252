// Stand-in for Forge registry (plain; not the real library).
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

/** Keys to values and back; null when absent. */
public final class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    IForgeRegistry() {}

    public void register(ResourceLocation key, V value) {
        keys.remove(values.put(key, value));
        keys.put(value, key);
    }

    public V getValue(ResourceLocation key) { return values.get(key); }
    public ResourceLocation getKey(V value) { return keys.get(value); }
}
