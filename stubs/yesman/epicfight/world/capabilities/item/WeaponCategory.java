// Stand-in for Epic Fight weapon category (plain; not the real library).
package yesman.epicfight.world.capabilities.item;

/** A kind of weapon. */
public interface WeaponCategory {}
