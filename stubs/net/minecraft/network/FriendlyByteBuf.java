// Stand-in for Minecraft FriendlyByteBuf: a growable byte buffer (plain; not the real library).
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private interface Io<T> { T run() throws IOException; }

    private <T> T io(Io<T> body) {
        try { return body.run(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** Reads start at the first byte written. */
    private DataInputStream in() {
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    public FriendlyByteBuf writeFloat(float v) { io(() -> { out.writeFloat(v); return null; }); return this; }
    public float readFloat() { return io(() -> in().readFloat()); }

    /** writeVarInt: seven bits a byte, high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { bytes.write((v & 0x7F) | 0x80); v >>>= 7; }
        bytes.write(v);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            int b = io(() -> in().readUnsignedByte());
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String s) { io(() -> { out.writeUTF(s); return null; }); return this; }
    /** readUtf */
    public String m_130277_() { return io(() -> in().readUTF()); }
}
