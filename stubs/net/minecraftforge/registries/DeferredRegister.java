// Stand-in for Forge DeferredRegister (plain; not the real library).
package net.minecraftforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.*;

public final class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) { this.registry = registry; this.modid = modid; }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(registry, modid); }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        RegistryObject<I> obj = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put((RegistryObject) obj, sup);
        return obj;
    }

    public void register(IEventBus bus) {
        // Fills every entry on each RegisterEvent, while Forge acts only on the event for its own
        // registry.
        bus.addListener(EventPriority.NORMAL, false, RegisterEvent.class, e -> entries.forEach((obj, sup) -> {
            obj.value = sup.get();
            registry.register(obj.getId(), obj.value);
        }));
    }

}
