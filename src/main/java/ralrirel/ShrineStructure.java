/*
 * Generates an End-only shrine structure. findGenerationPoint picks a far, fairly flat spot and
 * emits one Piece whose box is 25 by 25 blocks across and 19 tall, and Piece.postProcess then
 * builds it one region at a time. Wide pieces are built from a ShrineDesign's block map and banner
 * list, while pieces narrower than ShrineDesign.WIDTH use a fixed 13 by 13 layout. Both layouts
 * fill air under the floor with end stone bricks and spawn one Skywarden at the centre. A saved
 * flag on the piece keeps a successful spawn from being repeated.
 */
package ralrirel;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceSerializationContext;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public final class ShrineStructure extends Structure {
    /**
     * Structure settings are the only encoded data; simpleCodec pairs them with the settings
     * constructor.
     */
    public static final MapCodec<ShrineStructure> CODEC = simpleCodec(ShrineStructure::new);

    public ShrineStructure(StructureSettings settings) {
        super(settings);
    }

    @Override
    public StructureType<?> type() {
        return RalriRel.SHRINE.get();
    }

    @Override
    public StructureStart generate(Holder<Structure> structure, ResourceKey<Level> dimension,
                                   RegistryAccess registries, ChunkGenerator generator, BiomeSource biomeSource,
                                   RandomState random, StructureTemplateManager templates, long seed,
                                   ChunkPos chunk, int references, LevelHeightAccessor levelHeightAccessor,
                                   Predicate<Holder<Biome>> biomeAllowed) {
        // The shrine only ever generates in the End.
        if (!dimension.equals(Level.END)) {
            // INVALID_START means no structure in this chunk, so every other dimension is rejected
            // before the generation point is searched.
            return StructureStart.INVALID_START;
        }

        return super.generate(structure, dimension, registries, generator, biomeSource, random,
                                templates, seed, chunk, references, levelHeightAccessor, biomeAllowed);
    }

    @Override
    protected Optional<GenerationStub> findGenerationPoint(GenerationContext context) {
        // The anchor sits 2 blocks in from the chunk's minimum corner, and the piece extends 24
        // blocks past it in x and z, so it reaches into neighbouring chunks.
        int x = context.chunkPos().getMinBlockX() + 2;
        int z = context.chunkPos().getMinBlockZ() + 2;

        // Keep the shrine at least 1024 blocks away from the world origin.
        if ((long) x * x + (long) z * z < 1024L * 1024L) {
            // Example: a chunk corner at x 1008, z 0 gives x 1010, z 2, and 1010*1010 + 2*2 =
            // 1020104 is below 1048576, so the point is rejected. The long casts keep the squares
            // from overflowing int at far coordinates.
            return Optional.empty();
        }

        // The start values lie outside the heights the samples below can return in practice, so
        // the first sample replaces both.
        int minimumY = 9999;
        int maximumY = -9999;
        // Samples a 3 by 3 grid on the world-generation surface heightmap: the corners, edge
        // midpoints and centre of the footprint (offsets 0, 12 and 24).
        for (int offsetX : new int[] {0, 12, 24}) {
            for (int offsetZ : new int[] {0, 12, 24}) {
                int y = context.chunkGenerator().getFirstOccupiedHeight(x + offsetX, z + offsetZ,
                        Heightmap.Types.WORLD_SURFACE_WG, context.heightAccessor(), context.randomState());
                minimumY = Math.min(minimumY, y);
                maximumY = Math.max(maximumY, y);
            }
        }

        // Only place it on ground high enough and varying by at most a few blocks.
        if (minimumY < 45 || maximumY - minimumY > 6) {
            // Example: samples from 50 to 55 pass with a spread of 5. A lowest sample of 44 fails,
            // and so do samples of 50 and 57.
            return Optional.empty();
        }

        // The floor rests on the highest sample, so no floor block is buried. postProcess fills up
        // to 6 blocks of air under it, which matches the largest spread allowed.
        int floorY = maximumY;
        // The stub position is the footprint centre at floor level. The inclusive box runs from
        // the anchor to anchor + 24 horizontally and from the floor to 18 blocks above it.
        return Optional.of(new GenerationStub(new BlockPos(x + ShrineDesign.CENTER, floorY, z + ShrineDesign.CENTER), builder -> builder.addPiece(
                new Piece(new BoundingBox(x, floorY, z, x + 24, floorY + 18, z + 24)))));
    }

    /**
     * One piece makes up the whole shrine. Its only state beyond the box is the spawned flag,
     * which is stored under SkywardenSpawned.
     */
    public static final class Piece extends StructurePiece {
        private boolean spawned;

        public Piece(BoundingBox box) {
            super(RalriRel.SHRINE_PIECE.get(), 0, box);
        }

        /**
         * Rebuilds a piece from saved data; a tag without SkywardenSpawned reads as not yet
         * spawned.
         */
        public Piece(StructurePieceSerializationContext context, CompoundTag tag) {
            super(RalriRel.SHRINE_PIECE.get(), tag);
            this.spawned = tag.getBooleanOr("SkywardenSpawned", false);
        }

        @Override
        protected void addAdditionalSaveData(StructurePieceSerializationContext context, CompoundTag tag) {
            tag.putBoolean("SkywardenSpawned", spawned);
        }

        /**
         * Turns piece-relative coordinates into world ones, measured from the box's minimum
         * corner. Blocks are written only inside area, the region this call may touch, so parts in
         * other regions wait for their own call. UPDATE_CLIENTS sends the change without neighbour
         * updates.
         */
        private void set(WorldGenLevel level, BoundingBox area, int x, int y, int z, BlockState state) {
            BlockPos pos = new BlockPos(boundingBox.minX() + x, boundingBox.minY() + y, boundingBox.minZ() + z);
            if (area.isInside(pos)) {
                level.setBlock(pos, state, Block.UPDATE_CLIENTS);
            }
        }

        /**
         * Runs once for each region the box overlaps, so every step clips to area and the piece is
         * revisited several times. synchronized makes those calls on one piece take turns, so the
         * spawned check and its update cannot interleave.
         */
        @Override
        public synchronized void postProcess(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                                             RandomSource random, BoundingBox area, ChunkPos chunk, BlockPos pivot) {
            // Builds nothing outside the End, matching the check in generate.
            if (!level.getLevel().dimension().equals(Level.END)) return;

            // Smaller pieces use the legacy layout.
            if (boundingBox.getXSpan() < ShrineDesign.WIDTH) {
                legacyPostProcess(level, structures, generator, random, area, chunk, pivot);
                return;
            }

            // A new design is made on each call. Its blocks map holds piece-relative positions,
            // with y 0 as the floor level.
            ShrineDesign design = new ShrineDesign();

            for (var block : design.blocks.entrySet()) {
                BlockPos position = block.getKey();
                set(level, area, position.getX(), position.getY(), position.getZ(), block.getValue());
            }

            // Fill air below the floor blocks with end stone bricks, up to six blocks down.
            for (BlockPos block : design.blocks.keySet()) {
                // Only y 0 entries count as floor, so columns are filled only under floor cells.
                if (block.getY() != 0) continue;
                for (int y = -1; y >= -6; y--) {
                    BlockPos below = new BlockPos(boundingBox.minX() + block.getX(), boundingBox.minY() + y,
                            boundingBox.minZ() + block.getZ());
                    // Each of the six levels is checked on its own, so air pockets under solid
                    // terrain are filled too.
                    if (area.isInside(below) && level.getBlockState(below).isAir()) {
                        level.setBlock(below, Blocks.END_STONE_BRICKS.defaultBlockState(), Block.UPDATE_CLIENTS);
                    }
                }
            }

            // A banner needs its block entity, which exists only once the banner block from
            // design.blocks has been placed. Positions outside area, or without a banner entity,
            // are skipped.
            for (var banner : design.banners) {
                BlockPos position = banner.pos().offset(boundingBox.minX(), boundingBox.minY(), boundingBox.minZ());
                if (area.isInside(position) && level.getBlockEntity(position) instanceof BannerBlockEntity blockEntity) {
                    // A yellow border layer, then a magenta rhombus layer, set on a purple banner
                    // item whose components are copied onto the block entity. setChanged marks the
                    // block entity for saving.
                    BannerPatternLayers patterns = new BannerPatternLayers(List.of(
                            new BannerPatternLayers.Layer(level.registryAccess().lookupOrThrow(Registries.BANNER_PATTERN)
                                    .getOrThrow(BannerPatterns.BORDER), DyeColor.YELLOW),
                            new BannerPatternLayers.Layer(level.registryAccess().lookupOrThrow(Registries.BANNER_PATTERN)
                                    .getOrThrow(BannerPatterns.RHOMBUS_MIDDLE), DyeColor.MAGENTA)));
                    ItemStack base = new ItemStack(Items.PURPLE_BANNER);
                    base.set(DataComponents.BANNER_PATTERNS, patterns);
                    blockEntity.applyComponentsFromItemStack(base);
                    blockEntity.setChanged();
                }
            }

            // The spawn point is the footprint centre, 4 blocks above the floor; only the call
            // whose area contains it can spawn.
            BlockPos spawn = new BlockPos(boundingBox.minX() + ShrineDesign.CENTER, boundingBox.minY() + 4, boundingBox.minZ() + ShrineDesign.CENTER);
            if (!spawned && area.isInside(spawn)) {
                Skywarden skywarden = RalriRel.SKYWARDEN.get().create(level.getLevel(), EntitySpawnReason.STRUCTURE);
                if (skywarden != null) {
                    skywarden.setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
                    skywarden.finalizeSpawn(level, level.getCurrentDifficultyAt(spawn), EntitySpawnReason.STRUCTURE, null);
                    skywarden.setHomeTo(spawn, 7);
                    skywarden.setPersistenceRequired();
                    // spawned stays false if the entity could not be added, so a later call
                    // covering this point tries again. The home radius of 7 lets
                    // MoveTowardsRestrictionGoal pull it back to the shrine.
                    spawned = level.addFreshEntity(skywarden);
                }
            }
        }

        /**
         * Fixed 13 by 13 layout built from loops: a two-layer floor, four corner pillars joined by
         * a ring of slabs, end rods and an amethyst centre.
         */
        private void legacyPostProcess(WorldGenLevel level, StructureManager structures, ChunkGenerator generator,
                                       RandomSource random, BoundingBox area, ChunkPos chunk, BlockPos pivot) {
            if (!level.getLevel().dimension().equals(Level.END)) return;

            // Example of the y 1 pattern: rim cells get purpur. Inside, (1,3) sums to 4 and gets
            // polished diorite, while (1,2) gets end stone bricks, which gives diagonal stripes.
            for (int x = 0; x <= 12; x++) {
                for (int z = 0; z <= 12; z++) {
                    boolean rim = x == 0 || z == 0 || x == 12 || z == 12;
                    set(level, area, x, 0, z, Blocks.END_STONE_BRICKS.defaultBlockState());
                    set(level, area, x, 1, z, (rim ? Blocks.PURPUR_BLOCK
                            : ((x + z) % 4 == 0 ? Blocks.POLISHED_DIORITE : Blocks.END_STONE_BRICKS))
                            .defaultBlockState());
                    // Fills air up to 4 blocks under every floor cell, shallower than the 6 used
                    // for the design layout.
                    for (int y = -1; y >= -4; y--) {
                        BlockPos below = new BlockPos(boundingBox.minX() + x, boundingBox.minY() + y,
                                boundingBox.minZ() + z);
                        if (area.isInside(below) && level.getBlockState(below).isAir()) {
                            level.setBlock(below, Blocks.END_STONE_BRICKS.defaultBlockState(), Block.UPDATE_CLIENTS);
                        }
                    }
                }
            }

            // Corner pillars at x and z of 2 and 10: chiseled quartz at y 2 and 6, purpur pillar
            // between them, then an amethyst block and an amethyst cluster on top.
            for (int x : new int[] {2, 10}) {
                for (int z : new int[] {2, 10}) {
                    for (int y = 2; y <= 6; y++) {
                        set(level, area, x, y, z, (y == 2 || y == 6 ? Blocks.CHISELED_QUARTZ_BLOCK
                                : Blocks.PURPUR_PILLAR).defaultBlockState());
                    }
                    set(level, area, x, 7, z, Blocks.AMETHYST_BLOCK.defaultBlockState());
                    set(level, area, x, 8, z, Blocks.AMETHYST_CLUSTER.defaultBlockState());
                }
            }

            // Runs after the pillars, so the y 6 slab ring replaces the chiseled quartz tops of
            // all four pillars.
            for (int coordinate = 2; coordinate <= 10; coordinate++) {
                set(level, area, coordinate, 6, 2, Blocks.QUARTZ_SLAB.defaultBlockState());
                set(level, area, coordinate, 6, 10, Blocks.QUARTZ_SLAB.defaultBlockState());
                set(level, area, 2, 6, coordinate, Blocks.QUARTZ_SLAB.defaultBlockState());
                set(level, area, 10, 6, coordinate, Blocks.QUARTZ_SLAB.defaultBlockState());
            }
            for (int x : new int[] {4, 8}) {
                for (int z : new int[] {4, 8}) {
                    set(level, area, x, 2, z, Blocks.END_ROD.defaultBlockState());
                }
            }

            // Overwrites the centre 3 by 3 of the y 1 pattern, so it must stay after the floor
            // loop.
            for (int x = 5; x <= 7; x++) {
                for (int z = 5; z <= 7; z++) {
                    set(level, area, x, 1, z, Blocks.AMETHYST_BLOCK.defaultBlockState());
                }
            }

            // Spawns on the amethyst centre at (6, 2, 6) with a home radius of 5; otherwise the
            // same as the design layout's spawn.
            BlockPos spawn = new BlockPos(boundingBox.minX() + 6, boundingBox.minY() + 2, boundingBox.minZ() + 6);
            if (!spawned && area.isInside(spawn)) {
                Skywarden skywarden = RalriRel.SKYWARDEN.get().create(level.getLevel(), EntitySpawnReason.STRUCTURE);
                if (skywarden != null) {
                    skywarden.setPos(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
                    skywarden.finalizeSpawn(level, level.getCurrentDifficultyAt(spawn), EntitySpawnReason.STRUCTURE, null);
                    skywarden.setHomeTo(spawn, 5);
                    skywarden.setPersistenceRequired();
                    spawned = level.addFreshEntity(skywarden);
                }
            }
        }
    }
}
