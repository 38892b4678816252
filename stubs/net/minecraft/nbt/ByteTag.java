// Stand-in for Minecraft NBT ByteTag (plain; not the real library).
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte v) { super(v, 1); }

    /** valueOf */
    public static ByteTag m_128266_(byte v) { return new ByteTag(v); }
}
