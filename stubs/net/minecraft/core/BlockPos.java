// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

import java.util.Iterator;

public class BlockPos {
    protected int x;
    protected int y;
    protected int z;
    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    /** 26 bits of x, then 26 of z, then 12 of y. */
    public long asLong() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (y & 0xFFFL); }
    public static BlockPos of(long packed) { return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38)); }
    /** Every position in the box, x fastest, through one mutable position that moves. */
    public static Iterable<BlockPos> betweenClosed(BlockPos from, BlockPos to) {
        int sizeX = to.x - from.x + 1;
        int sizeY = to.y - from.y + 1;
        int total = sizeX * sizeY * (to.z - from.z + 1);
        return () -> new Iterator<>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private int index;
            public boolean hasNext() { return index < total; }
            public BlockPos next() {
                cursor.set(from.x + index % sizeX, from.y + index / sizeX % sizeY, from.z + index / (sizeX * sizeY));
                index++;
                return cursor;
            }
        };
    }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public double distSqr(BlockPos other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
    public BlockPos immutable() { return this; }
    public boolean equals(Object other) { return other instanceof BlockPos pos && pos.x == x && pos.y == y && pos.z == z; }
    public int hashCode() { return (y + z * 31) * 31 + x; }
    public String toString() { return "(" + x + ", " + y + ", " + z + ")"; }
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }
        public BlockPos immutable() { return new BlockPos(x, y, z); }
    }
}
