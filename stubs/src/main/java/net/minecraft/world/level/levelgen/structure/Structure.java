// Stand-in for Minecraft: a structure decoded from its data file, generated from the stub it finds.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public abstract class Structure {
    protected final StructureSettings settings;
    protected Structure(StructureSettings settings) { this.settings = settings; }
    public record StructureSettings(Object biomes, String step, String terrainAdaptation) {}
    public record GenerationContext(RegistryAccess registryAccess, ChunkGenerator chunkGenerator, BiomeSource biomeSource, RandomState randomState,
                                    StructureTemplateManager structureTemplateManager, long seed, ChunkPos chunkPos, LevelHeightAccessor heightAccessor, Predicate<Holder<Biome>> validBiome) {}
    public record GenerationStub(BlockPos position, Consumer<StructurePiecesBuilder> generator) {}
    public static final class StructurePiecesBuilder {
        final List<StructurePiece> pieces = new ArrayList<>();
        public void addPiece(StructurePiece piece) { pieces.add(piece); }
    }
    public static <S extends Structure> MapCodec<S> simpleCodec(Function<StructureSettings, S> factory) {
        // Reads only biomes, step and terrain_adaptation; the game's settings codec also carries
        // spawn_overrides.
        return MapCodec.of(map -> factory.apply(new StructureSettings(map.get("biomes"), (String) map.get("step"), (String) map.getOrDefault("terrain_adaptation", "none"))),
                structure -> Map.of("biomes", structure.settings.biomes(), "step", structure.settings.step(), "terrain_adaptation", structure.settings.terrainAdaptation()));
    }
    public abstract StructureType<?> type();
    protected abstract Optional<GenerationStub> findGenerationPoint(GenerationContext context);
    /**
     * Dimension, reference count and the biome predicate go unused here; the game also drops a
     * point whose biome fails that predicate.
     */
    public StructureStart generate(Holder<Structure> structure, ResourceKey<Level> dimension, RegistryAccess registries, ChunkGenerator generator, BiomeSource biomeSource,
                                   RandomState random, StructureTemplateManager templates, long seed, ChunkPos chunk, int references, LevelHeightAccessor levelHeightAccessor,
                                   Predicate<Holder<Biome>> biomeAllowed) {
        GenerationContext context = new GenerationContext(registries, generator, biomeSource, random, templates, seed, chunk, levelHeightAccessor, biomeAllowed);
        return findGenerationPoint(context).map(stub -> {
            StructurePiecesBuilder builder = new StructurePiecesBuilder();
            stub.generator().accept(builder);
            return builder.pieces.isEmpty() ? StructureStart.INVALID_START : new StructureStart(this, chunk, List.copyOf(builder.pieces));
        }).orElse(StructureStart.INVALID_START);
    }
}
