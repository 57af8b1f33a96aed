// Stand-in for Minecraft: a level's blocks, block entities, entities, time and the sounds played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelHeightAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final int minY, height;
    protected final List<Entity> entities = new ArrayList<>();
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected long gameTime;
    private final RandomSource random = RandomSource.create();
    private final DamageSources damageSources = new DamageSources();
    private Difficulty difficulty = Difficulty.NORMAL;
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, int minY, int height) { this.dimension = dimension; this.clientSide = clientSide; this.minY = minY; this.height = height; }
    private static ResourceKey<Level> key(String name) { return ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")), Identifier.withDefaultNamespace(name)); }
    public abstract RegistryAccess registryAccess();
    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return clientSide; }
    @Override public int getMinY() { return minY; }
    @Override public int getHeight() { return height; }
    /**
     * Checks only the Y range, so every X and Z counts as loaded, where the game asks whether the
     * chunk is loaded.
     */
    public boolean hasChunkAt(BlockPos pos) { return pos.getY() >= minY && pos.getY() <= getMaxY(); }
    public long getGameTime() { return gameTime; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return damageSources; }
    public Difficulty getDifficulty() { return difficulty; }
    public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    /**
     * Flags are ignored and nothing is notified, and the result is true even when the state is
     * unchanged, where the game returns false for an unchanged state.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!hasChunkAt(pos)) return false;
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock block) blockEntities.put(pos, block.newBlockEntity(pos, state));
        return true;
    }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    /**
     * Always adds and returns true, where the game can refuse an entity, such as one with a
     * duplicate UUID.
     */
    public boolean addFreshEntity(Entity entity) { entity.setLevel(this); entities.add(entity); return true; }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, entity -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) if (!entity.isRemoved() && type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) found.add(type.cast(entity));
        return found;
    }
    /**
     * Only records the sound; position, source, volume, pitch and the excluded player are ignored.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { playedSounds.add(sound); }
}
