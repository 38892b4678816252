// Stand-in for Minecraft NBT LongTag (plain; not the real library).
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long v) { super(v, 4); }

    /** valueOf */
    public static LongTag m_128882_(long v) { return new LongTag(v); }
}
