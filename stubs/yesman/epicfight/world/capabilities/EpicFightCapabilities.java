// Stand-in for Epic Fight capabilities lookup (plain; not the real library).
package yesman.epicfight.world.capabilities;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

/** Patches of entities and capabilities of items. */
public final class EpicFightCapabilities {
    private static final Map<LivingEntity, LivingEntityPatch<?>> PATCHES = new WeakHashMap<>();
    private static final Map<Item, CapabilityItem> ITEMS = new HashMap<>();
    private static Map<ResourceLocation, Function<Item, CapabilityItem.Builder>> presets = Map.of();

    private EpicFightCapabilities() {}

    /** The entity's patch, made on first use; null for a non-living entity or a patch of another class. */
    public static <T> T getEntityPatch(Entity entity, Class<T> type) {
        if (!(entity instanceof LivingEntity living)) return null;
        // Patches sit in a weak map and are made here on first lookup; Epic Fight instead attaches
        // them to the entity as Forge capabilities when it is created.
        LivingEntityPatch<?> patch = PATCHES.computeIfAbsent(living, e -> e instanceof ServerPlayer sp ? new ServerPlayerPatch(sp)
                : e instanceof Player p ? new PlayerPatch<>(p) : new LivingEntityPatch<>(e));
        return type.isInstance(patch) ? type.cast(patch) : null;
    }

    /** The item's capability from its preset file; EMPTY when it has none. */
    public static CapabilityItem getItemStackCapability(ItemStack stack) {
        if (stack.m_41619_()) return CapabilityItem.EMPTY;
        CapabilityItem cap = ITEMS.get(stack.m_41720_());
        if (cap == null) ITEMS.put(stack.m_41720_(), cap = load(stack.m_41720_()));
        return cap;
    }

    /** Keeps the weapon presets; item capabilities are looked up again. */
    public static void setPresets(Map<ResourceLocation, Function<Item, CapabilityItem.Builder>> typeEntry) {
        presets = Map.copyOf(typeEntry);
        ITEMS.clear();
    }

    private static CapabilityItem load(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) return CapabilityItem.EMPTY;
        String file = "/data/" + id.m_135827_() + "/capabilities/weapons/" + id.m_135815_() + ".json";
        // The preset file is read from the classpath, and a read error, a missing type or an
        // unknown preset each give EMPTY; Epic Fight loads these files from datapacks through a
        // reload listener.
        try (InputStream in = EpicFightCapabilities.class.getResourceAsStream(file)) {
            if (in == null) return CapabilityItem.EMPTY;
            JsonElement type = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("type");
            Function<Item, CapabilityItem.Builder> preset = type == null ? null : presets.get(new ResourceLocation(type.getAsString()));
            return preset == null ? CapabilityItem.EMPTY : preset.apply(item).build();
        } catch (Exception e) {
            return CapabilityItem.EMPTY;
        }
    }
}
