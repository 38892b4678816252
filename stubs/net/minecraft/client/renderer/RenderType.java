// Stand-in for Minecraft RenderType: client drawing is not rebuilt (plain; not the real library).
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType LINES = new RenderType();

    /** lines */
    public static RenderType m_110504_() { return LINES; }
}
