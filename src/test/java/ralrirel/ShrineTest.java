/*
 * Tests the skywarden shrine. The placement test sets a surface-height function on each level's
 * generator and checks whether a start is made at a chunk and what box it gets. The building test
 * runs a piece's postProcess in the End and the overworld and checks the blocks, banners and
 * guardian. It also saves and reloads the piece and runs it again. Cleanup clears the surface
 * override and discards wardens in the shrine area, since both levels are shared between tests.
 */
package ralrirel;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.levelgen.structure.*;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.*;

class ShrineTest {
    static final Minecraft GAME = Minecraft.start();
    static final ServerLevel END = GAME.getSingleplayerServer().getLevel(Level.END), OVERWORLD = END.getServer().overworld();

    @AfterEach
    void cleanUp() {
        for (var level : List.of(END, OVERWORLD)) {
            level.getChunkSource().getGenerator().setSurface(null);
            wardens(level).forEach(Skywarden::discard);
        }
    }

    /**
     * This box covers both shrine layouts used here, from build height 0 to 320.
     */
    static List<Skywarden> wardens(ServerLevel level) { return level.getEntitiesOfClass(Skywarden.class, new AABB(1590, 0, -810, 1640, 320, -760)); }

    /**
     * The height function is set before generate, so the generator reads it; the start is built at
     * chunk (cx, -50), and the first piece's box is returned, or null when no start is made.
     */
    static BoundingBox box(ServerLevel level, int cx, java.util.function.IntBinaryOperator surface) {
        var shrine = END.registryAccess().lookupOrThrow(Registries.STRUCTURE).getOrThrow(ResourceKey.create(Registries.STRUCTURE, RalriRel.id("skywarden_shrine")));
        var gen = level.getChunkSource().getGenerator();
        gen.setSurface(surface);
        var found = shrine.value().generate(shrine, level.dimension(), END.registryAccess(), gen, gen.getBiomeSource(), level.getChunkSource().randomState(),
                level.getStructureManager(), level.getSeed(), new ChunkPos(cx, -50), 0, level, b -> true);
        return found.isValid() ? found.getPieces().getFirst().getBoundingBox() : null;
    }

    @Test
    void placement() {
        // 6 apart passes; the floor goes on the highest
        assertEquals(new BoundingBox(1602, 66, -798, 1626, 84, -774), box(END, 100, (x, z) -> x == 1614 && z == -786 ? 66 : 60));
        // A spread of 7 (67 against 60) is refused where a spread of 6 passes.
        assertNull(box(END, 100, (x, z) -> x == 1614 && z == -786 ? 67 : 60));
        // Flat ground at 44 is refused, as is any start in the overworld.
        assertNull(box(END, 100, (x, z) -> 44));
        assertNull(box(OVERWORLD, 100, (x, z) -> 60));
        // 1024.2 and 1014.2 out
        assertNotNull(box(END, 40, (x, z) -> 60));
        // Chunk 40 is far enough out, but chunk 39 is not.
        assertNull(box(END, 39, (x, z) -> 60));
    }

    static void build(StructurePiece piece, ServerLevel level, int bottom) {
        // The build box runs from the given bottom up to the piece's top, so blocks below the
        // piece itself can be placed.
        var box = piece.getBoundingBox();
        piece.postProcess(level, level.structureManager(), level.getChunkSource().getGenerator(), level.getRandom(),
                new BoundingBox(box.minX(), bottom, box.minZ(), box.maxX(), box.maxY(), box.maxZ()), new ChunkPos(100, -50), BlockPos.ZERO);
    }

    @Test
    void building() {
        var design = new ShrineDesign();
        assertTrue(design.blocks.size() > 1500 && design.banners.size() == 12);
        assertEquals(Blocks.SMOOTH_QUARTZ.defaultBlockState(), design.ivory);
        // The piece is 25 × 19 × 25, centred on (1614, -786), with its floor at y 60.
        var piece = new ShrineStructure.Piece(new BoundingBox(1602, 60, -798, 1626, 78, -774));
        build(piece, OVERWORLD, 50);
        // In the overworld nothing is placed and no warden appears.
        assertTrue(OVERWORLD.getBlockState(new BlockPos(1614, 60, -786)).isAir() && wardens(OVERWORLD).isEmpty());
        // End stone at y 57 tests that existing blocks below the floor are kept.
        END.setBlock(new BlockPos(1614, 57, -786), Blocks.END_STONE.defaultBlockState(), 3);
        build(piece, END, 50);
        assertSame(Blocks.AMETHYST_BLOCK, END.getBlockState(new BlockPos(1614, 63, -786)).getBlock());
        // air only, 6 deep
        for (int y = 59; y > 52; y--)
            assertSame(y == 57 ? Blocks.END_STONE : y == 53 ? Blocks.AIR : Blocks.END_STONE_BRICKS, END.getBlockState(new BlockPos(1614, y, -786)).getBlock());
        for (var banner : design.banners)
            assertFalse(((BannerBlockEntity) END.getBlockEntity(banner.pos().offset(1602, 60, -798))).getPatterns().layers().isEmpty());
        var guardian = wardens(END).getFirst();
        // The guardian's home is the shrine centre, 4 above the floor, with radius 7, and it does
        // not despawn.
        assertEquals(new BlockPos(1614, 64, -786), guardian.getHomePosition());
        assertEquals(7, guardian.getHomeRadius());
        assertTrue(guardian.isPersistenceRequired());
        var context = StructurePieceSerializationContext.fromLevel(END);
        // A piece saved to a tag and loaded back keeps its box.
        var loaded = RalriRel.SHRINE_PIECE.get().load(context, piece.createTag(context));
        assertEquals(piece.getBoundingBox(), loaded.getBoundingBox());
        build(loaded, END, 50);
        // Building the loaded piece again adds no second guardian.
        assertEquals(List.of(guardian), wardens(END));
    }

    @Test
    void legacyLayout() {
        // The older 13-block layout puts its centre at the min corner plus 6, with home one above
        // the amethyst and radius 5.
        build(new ShrineStructure.Piece(new BoundingBox(1602, 100, -798, 1614, 112, -786)), END, 96);
        assertSame(Blocks.AMETHYST_BLOCK, END.getBlockState(new BlockPos(1608, 101, -792)).getBlock());
        var guardian = wardens(END).getFirst();
        assertEquals(new BlockPos(1608, 102, -792), guardian.getHomePosition());
        assertEquals(5, guardian.getHomeRadius());
    }
}
