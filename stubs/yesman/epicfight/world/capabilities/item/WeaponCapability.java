// Stand-in for Epic Fight weapon capability (plain; not the real library).
package yesman.epicfight.world.capabilities.item;

/** The capability of a weapon. */
public class WeaponCapability extends CapabilityItem {
    protected WeaponCapability(CapabilityItem.Builder builder) { super(builder); }

    public static CapabilityItem.Builder builder() { return new CapabilityItem.Builder(); }
}
