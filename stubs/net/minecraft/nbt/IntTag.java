// Stand-in for Minecraft NBT IntTag (plain; not the real library).
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private IntTag(int v) { super(v, 3); }

    /** valueOf */
    public static IntTag m_128679_(int v) { return new IntTag(v); }
}
