// Stand-in for Minecraft: the placements that RegisterSpawnPlacementsEvent registered, checked as the natural spawner does.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SpawnPlacements {
    public record Data(SpawnPlacementType placement, Heightmap.Types heightmap, SpawnPredicate<?> predicate) {}
    /**
     * Public here; the game keeps this map private and fills it through registration.
     */
    public static final Map<EntityType<?>, Data> DATA = new LinkedHashMap<>();
    public interface SpawnPredicate<T extends Entity> { boolean test(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random); }
    public static boolean hasPlacement(EntityType<?> type) { return DATA.containsKey(type); }
    @SuppressWarnings("unchecked")
    public static <T extends Entity> boolean checkSpawnRules(EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        Data data = DATA.get(type);
        return data == null || ((SpawnPredicate<T>) data.predicate()).test(type, level, reason, pos, random);
    }
}
