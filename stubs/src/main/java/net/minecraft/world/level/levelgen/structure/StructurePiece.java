// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    protected final StructurePieceType type;
    protected int genDepth;
    protected BoundingBox boundingBox;
    protected StructurePiece(StructurePieceType type, int genDepth, BoundingBox boundingBox) { this.type = type; this.genDepth = genDepth; this.boundingBox = boundingBox; }
    public StructurePiece(StructurePieceType type, CompoundTag tag) {
        this(type, tag.getIntOr("GD", 0), tag.getIntArray("BB").map(b -> new BoundingBox(b[0], b[1], b[2], b[3], b[4], b[5])).orElseThrow());
    }
    /**
     * Writes no orientation entry, unlike the game, which also stores the piece's facing under
     * "O".
     */
    public final CompoundTag createTag(StructurePieceSerializationContext context) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.STRUCTURE_PIECE.getKey(type).toString());
        tag.putIntArray("BB", new int[] {boundingBox.minX(), boundingBox.minY(), boundingBox.minZ(), boundingBox.maxX(), boundingBox.maxY(), boundingBox.maxZ()});
        tag.putInt("GD", genDepth);
        addAdditionalSaveData(context, tag);
        return tag;
    }
    protected abstract void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag);
    public abstract void postProcess(WorldGenLevel level, StructureManager structures, ChunkGenerator generator, RandomSource random, BoundingBox area, ChunkPos chunk, BlockPos pivot);
    public BoundingBox getBoundingBox() { return boundingBox; }
    public StructurePieceType getType() { return type; }
}
