// Stand-in for Minecraft EquipmentSlot (plain; not the real library).
package net.minecraft.world.entity;

public enum EquipmentSlot { MAINHAND, OFFHAND }
