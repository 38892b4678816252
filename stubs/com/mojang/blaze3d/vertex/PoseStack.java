// Stand-in for Minecraft PoseStack: client drawing is not rebuilt (plain; not the real library).
package com.mojang.blaze3d.vertex;

public class PoseStack {}
