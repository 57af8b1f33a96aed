// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import java.util.List;
import net.minecraft.world.level.ChunkPos;

public record StructureStart(Structure structure, ChunkPos chunkPos, List<StructurePiece> pieces) {
    public static final StructureStart INVALID_START = new StructureStart(null, new ChunkPos(0, 0), List.of());
    public boolean isValid() { return !pieces.isEmpty(); }
    public List<StructurePiece> getPieces() { return pieces; }
}
