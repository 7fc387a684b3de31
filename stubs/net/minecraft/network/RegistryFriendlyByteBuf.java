// Stand-in for Minecraft's RegistryFriendlyByteBuf.
package net.minecraft.network;

import java.util.Arrays;
import net.minecraft.core.BlockPos;

/**
 * This stub is backed by a growing byte array and carries no registry access, unlike Minecraft's,
 * which wraps a Netty buffer and holds the registries.
 */
public class RegistryFriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;
    /** Seven bits a byte, low bits first; a set high bit means another byte follows. */
    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }
    public int readVarInt() {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) { return value; }
        }
        throw new IllegalStateException("VarInt too big");
    }
    public void writeInt(int value) {
        for (int shift = 24; shift >= 0; shift -= 8) { writeByte(value >>> shift); }
    }
    public int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) { value = value << 8 | readByte() & 0xFF; }
        return value;
    }
    public void writeBlockPos(BlockPos pos) {
        long packed = pos.asLong();
        writeInt((int) (packed >>> 32));
        writeInt((int) packed);
    }
    public BlockPos readBlockPos() { return BlockPos.of((long) readInt() << 32 | readInt() & 0xFFFFFFFFL); }
    private void writeByte(int value) {
        if (writerIndex == bytes.length) { bytes = Arrays.copyOf(bytes, bytes.length * 2); }
        bytes[writerIndex++] = (byte) value;
    }
    private byte readByte() {
        if (readerIndex >= writerIndex) { throw new IndexOutOfBoundsException("No bytes left to read"); }
        return bytes[readerIndex++];
    }
}
