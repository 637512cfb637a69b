// Stand-in for Minecraft, written for this mod.
package net.minecraft.network;

import java.util.Arrays;

/** A growable byte buffer with separate write and read positions (big-endian). */
public class FriendlyByteBuf {
    /**
     * Only longs, floats, var-ints and enums are public here; Minecraft's buffer wraps a Netty
     * ByteBuf and reads and writes many more types.
     */
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf() {}

    private void writeByte(int b) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) b;
    }

    private int readByte() {
        if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("read past the end of the buffer");
        return bytes[readerIndex++] & 0xFF;
    }

    private void writeInt(int v) {
        for (int shift = 24; shift >= 0; shift -= 8) writeByte(v >>> shift);
    }

    private int readInt() {
        int v = 0;
        for (int i = 0; i < 4; i++) v = (v << 8) | readByte();
        return v;
    }

    public FriendlyByteBuf writeLong(long v) {
        writeInt((int) (v >>> 32));
        writeInt((int) v);
        return this;
    }

    public long readLong() {
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    public FriendlyByteBuf writeFloat(float v) {
        writeInt(Float.floatToIntBits(v));
        return this;
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    /** writeVarInt: 7 bits per byte, high bit set while more follow. */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) {
            writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        writeByte(v);
        return this;
    }

    /** readVarInt */
    public int m_130242_() {
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            int b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    /** writeEnum: the constant's ordinal as a var-int. */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        return type.getEnumConstants()[m_130242_()];
    }
}
