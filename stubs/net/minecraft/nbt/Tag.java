// Stand-in for Minecraft NBT Tag (plain; not the real library).
package net.minecraft.nbt;

public interface Tag {
    /** getId */
    byte m_7060_();
}
