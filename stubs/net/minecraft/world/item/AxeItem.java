// Stand-in for Minecraft AxeItem (plain; not the real library).
package net.minecraft.world.item;

public class AxeItem extends TieredItem {
    public AxeItem(Tier tier, float damage, float speed, Properties properties) { super(tier, damage, speed, properties); }
}
