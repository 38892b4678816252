// Stand-in for Minecraft NBT FloatTag (plain; not the real library).
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private FloatTag(float v) { super(v, 5); }

    /** valueOf */
    public static FloatTag m_128566_(float v) { return new FloatTag(v); }
}
