// Stand-in for Minecraft SoundSource (plain; not the real library).
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
