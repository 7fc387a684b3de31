// Stand-in for Minecraft's StructureStart.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, List.of());
    private final Structure structure;
    /**
     * Pieces are bare boxes here; Minecraft's are StructurePiece objects.
     */
    private final List<BoundingBox> pieces;
    public StructureStart(Structure structure, List<BoundingBox> pieces) {
        this.structure = structure;
        this.pieces = pieces;
    }
    public Structure getStructure() { return structure; }
    public List<BoundingBox> getPieces() { return pieces; }
    public boolean isValid() { return !pieces.isEmpty(); }
}
