// Stand-in for Minecraft MobCategory (plain; not the real library).
package net.minecraft.world.entity;

public enum MobCategory { MISC, MONSTER }
