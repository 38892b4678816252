// Stand-in for Minecraft NBT DoubleTag (plain; not the real library).
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private DoubleTag(double v) { super(v, 6); }

    /** valueOf */
    public static DoubleTag m_128500_(double v) { return new DoubleTag(v); }
}
