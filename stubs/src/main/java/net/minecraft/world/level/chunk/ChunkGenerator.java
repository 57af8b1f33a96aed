// Stand-in for Minecraft: terrain generation is not rebuilt; surface heights come from a function the world is given.
package net.minecraft.world.level.chunk;

import java.util.function.IntBinaryOperator;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;

public class ChunkGenerator {
    private final BiomeSource biomeSource = new BiomeSource();
    private IntBinaryOperator surface;
    public void setSurface(IntBinaryOperator surface) { this.surface = surface; }
    public BiomeSource getBiomeSource() { return biomeSource; }
    public int getFirstOccupiedHeight(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState random) {
        if (surface == null) throw new UnsupportedOperationException("Terrain generation needs the real game");
        return surface.applyAsInt(x, z);
    }
}
