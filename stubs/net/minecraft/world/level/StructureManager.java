// Stand-in for Minecraft's StructureManager.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.*;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();
    public void addStart(StructureStart start) { starts.add(start); }
    /** The first start of a structure in the tag with a piece holding the position, else an invalid start. */
    public StructureStart getStructureWithPieceAt(BlockPos pos, TagKey<Structure> tag) {
        for (StructureStart start : starts) {
            if (start.getStructure().is(tag) && start.getPieces().stream().anyMatch(piece -> piece.isInside(pos))) { return start; }
        }
        return StructureStart.INVALID_START;
    }
}
