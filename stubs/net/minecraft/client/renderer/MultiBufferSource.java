// Stand-in for Minecraft MultiBufferSource: client drawing is not rebuilt (plain; not the real library).
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
