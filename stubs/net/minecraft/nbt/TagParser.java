// Stand-in for Minecraft NBT TagParser: the SNBT text form (plain; not the real library).
package net.minecraft.nbt;

public final class TagParser {
    private final String s;
    private int i;

    private TagParser(String s) { this.s = s; }

    /** parseTag */
    public static CompoundTag m_129359_(String snbt) {
        TagParser p = new TagParser(snbt);
        // Failures throw IllegalArgumentException here, where Minecraft's parseTag throws
        // CommandSyntaxException.
        if (!(p.value() instanceof CompoundTag tag)) throw new IllegalArgumentException("Expected a compound: " + snbt);
        p.skip();
        if (p.i != snbt.length()) throw new IllegalArgumentException("Trailing data at " + p.i + ": " + snbt);
        return tag;
    }

    private void skip() { while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++; }

    private boolean eat(char c) { skip(); if (i < s.length() && s.charAt(i) == c) { i++; return true; } return false; }

    private void expect(char c) { if (!eat(c)) throw new IllegalArgumentException("Expected '" + c + "' at " + i + ": " + s); }

    private String word() {
        skip();
        if (i < s.length() && (s.charAt(i) == '"' || s.charAt(i) == '\'')) {
            char q = s.charAt(i++);
            StringBuilder b = new StringBuilder();
            while (i < s.length() && s.charAt(i) != q) {
                if (s.charAt(i) == '\\') i++;
                b.append(s.charAt(i++));
            }
            expect(q);
            return "\"" + b;
        }
        int start = i;
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "_-.+".indexOf(s.charAt(i)) >= 0)) i++;
        if (start == i) throw new IllegalArgumentException("Expected a value at " + i + ": " + s);
        return s.substring(start, i);
    }

    private Tag value() {
        if (eat('{')) {
            CompoundTag tag = new CompoundTag();
            if (eat('}')) return tag;
            do {
                String key = word();
                expect(':');
                tag.m_128365_(key.startsWith("\"") ? key.substring(1) : key, value());
            } while (eat(','));
            expect('}');
            return tag;
        }
        if (eat('[')) {
            ListTag list = new ListTag();
            if (eat(']')) return list;
            // Element types are not checked, so [1,"a"] parses, which Minecraft rejects, and typed
            // arrays such as [I;1] fail here.
            do list.add(value()); while (eat(','));
            expect(']');
            return list;
        }
        String w = word();
        if (w.startsWith("\"")) return StringTag.m_129297_(w.substring(1));
        if (w.equals("true") || w.equals("false")) return ByteTag.m_128266_((byte) (w.equals("true") ? 1 : 0));
        try {
            char last = Character.toLowerCase(w.charAt(w.length() - 1));
            String n = Character.isLetter(last) ? w.substring(0, w.length() - 1) : w;
            // An s suffix falls to the default branch, so 5s becomes an int; Minecraft reads it as
            // a short.
            return switch (last) {
                case 'b' -> ByteTag.m_128266_(Byte.parseByte(n));
                case 'l' -> LongTag.m_128882_(Long.parseLong(n));
                case 'f' -> FloatTag.m_128566_(Float.parseFloat(n));
                case 'd' -> DoubleTag.m_128500_(Double.parseDouble(n));
                default -> n.contains(".") ? DoubleTag.m_128500_(Double.parseDouble(n)) : IntTag.m_128679_(Integer.parseInt(n));
            };
        } catch (NumberFormatException e) {
            return StringTag.m_129297_(w);
        }
    }
}
