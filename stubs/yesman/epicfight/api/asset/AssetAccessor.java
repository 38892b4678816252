// Stand-in for Epic Fight asset accessor (plain; not the real library).
package yesman.epicfight.api.asset;

import net.minecraft.resources.ResourceLocation;

/** A handle on a registered asset. */
public interface AssetAccessor<O> {
    O get();

    ResourceLocation registryName();
}
