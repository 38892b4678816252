// Stand-in for Minecraft MoverType (plain; not the real library).
package net.minecraft.world.entity;

public enum MoverType { SELF }
