// Stand-in for Minecraft MobEffectCategory (plain; not the real library).
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL }
