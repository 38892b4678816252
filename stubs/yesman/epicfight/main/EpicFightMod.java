// Stand-in for Epic Fight mod entry (plain; not the real library).
package yesman.epicfight.main;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** Epic Fight as the host starts it: ticks the patches and posts the registry events. */
public final class EpicFightMod {
    private static boolean listening;

    /** Registers the patch tick on the Forge bus, once per JVM. */
    public EpicFightMod() {
        if (!listening) MinecraftForge.EVENT_BUS.register(this);
        listening = true;
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(event.getEntity(), LivingEntityPatch.class);
        if (patch != null) patch.tick();
    }

    /** Builds Epic Fight's clips, then posts the animation and weapon preset registry events on the mod bus. */
    public void registerAssets(IEventBus modBus) {
        Animations.build(new AnimationManager.AnimationBuilder("epicfight"));
        modBus.post(new AnimationManager.AnimationRegistryEvent());
        WeaponCapabilityPresetRegistryEvent presets = new WeaponCapabilityPresetRegistryEvent();
        modBus.post(presets);
        EpicFightCapabilities.setPresets(presets.getTypeEntry());
    }
}
