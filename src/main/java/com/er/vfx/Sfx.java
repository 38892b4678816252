package com.er.vfx;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/** Plays the mod's sounds at a point, heard by every nearby player. */
public final class Sfx {
    private Sfx() {}

    public static void play(Level level, double x, double y, double z, SoundEvent sound,
            SoundSource source, float volume, float pitch) {
        level.m_6263_(null, x, y, z, sound, source, volume, pitch);
    }
}
