// Stand-in for Minecraft VertexConsumer: client drawing is not rebuilt (plain; not the real library).
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {}
