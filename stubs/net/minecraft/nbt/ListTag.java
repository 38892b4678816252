// Stand-in for Minecraft NBT ListTag (plain; not the real library).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public boolean add(Tag tag) { type = tag.m_7060_(); return list.add(tag); }
    public int size() { return list.size(); }
    byte elementType() { return type; }

    /** getDouble: 0 for a missing or non-double element. */
    public double m_128772_(int i) { return i < list.size() && list.get(i) instanceof DoubleTag d ? d.value.doubleValue() : 0; }
    @Override public byte m_7060_() { return 9; }
    @Override public String toString() { return list.toString(); }
}
