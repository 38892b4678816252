// Stand-in for Epic Fight weapon style (plain; not the real library).
package yesman.epicfight.world.capabilities.item;

/** A way of holding a weapon, keying its combos. */
public interface Style {}
