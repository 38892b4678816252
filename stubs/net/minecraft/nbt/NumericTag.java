// Stand-in for Minecraft NBT NumericTag (plain; not the real library).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    final Number value;
    private final byte id;

    NumericTag(Number value, int id) { this.value = value; this.id = (byte) id; }

    @Override public byte m_7060_() { return id; }
    @Override public String toString() { return value + (id == 1 ? "b" : id == 4 ? "L" : id == 5 ? "f" : id == 6 ? "d" : ""); }
}
